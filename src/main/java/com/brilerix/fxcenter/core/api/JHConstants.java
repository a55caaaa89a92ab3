package com.brilerix.fxcenter.core.api;

import android.os.Build;

/**
 * 常量
 */
public class JHConstants {

    /** 系统版本 */
    public static final String OS_VER = Build.VERSION.RELEASE;
}
