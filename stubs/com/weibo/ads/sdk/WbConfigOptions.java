// Stand-in for the Weibo ads SDK's options: holds what WbSDKHelper reads, logs the rest.
package com.weibo.ads.sdk;

import android.util.Log;

public class WbConfigOptions {
    final String appId;
    final String appName;
    boolean debug;

    public WbConfigOptions(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    public WbConfigOptions setEnablePlay(boolean enablePlay) {
        Log.d(WbSDKHelper.TAG, "setEnablePlay " + enablePlay);
        return this;
    }

    public WbConfigOptions setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public WbConfigOptions setEnableLog(boolean enableLog) {
        Log.d(WbSDKHelper.TAG, "setEnableLog " + enableLog);
        return this;
    }
}
