// Stand-in for the Weibo ads SDK's options: holds what it is given.
package com.weibo.ads.sdk;

public class WbConfigOptions {
    final String appId;
    final String appName;
    boolean enablePlay;
    boolean debug;
    boolean enableLog;

    public WbConfigOptions(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    public WbConfigOptions setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
        return this;
    }

    public WbConfigOptions setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public WbConfigOptions setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }
}
