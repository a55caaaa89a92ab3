/*
 * PlatformApp for the SDK's own platform. Every Application lifecycle hook it receives does
 * nothing, so the Application can forward its calls without checking which platform is active.
 */
package com.brilerix.fxcenter.pack;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * SDK 自有平台的 Application 代理：自有平台在 Application 中无需额外处理
 */
public class DefaultPlatformApp implements PlatformApp {

    @Override
    public void attachBaseContext(Application application, Context context) {
    }

    @Override
    public void onCreate(Application application) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onTerminate() {
    }
}
