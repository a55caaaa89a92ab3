/*
 * Process-level lifecycle hooks: attachBaseContext receives the Application with its base Context,
 * onCreate the Application alone, and the last two receive no Application.
 */
package com.brilerix.fxcenter.pack;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 渠道的 Application 代理，由 SDKApplication 转调
 */
public interface PlatformApp {

    void attachBaseContext(Application application, Context context);

    void onCreate(Application application);

    void onConfigurationChanged(Configuration newConfig);

    void onTerminate();
}
