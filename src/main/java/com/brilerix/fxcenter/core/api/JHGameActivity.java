package com.brilerix.fxcenter.core.api;

import android.app.Activity;

/**
 * 启动配置要求时直接启动的游戏 Activity
 */
public class JHGameActivity extends Activity {
}
