// Stand-in for the ByteDance AppLog SDK's init config: holds what AppLog reads, logs the rest.
package com.bytedance.applog;

public class InitConfig {
    final String aid;
    final String channel;
    boolean logEnable;
    ILogger logger;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    /**
     * The value is not stored, so it changes nothing here; the real SDK uses it to choose its
     * report servers.
     */
    public void setUriConfig(int uriConfig) {
        AppLog.log("setUriConfig " + uriConfig);
    }

    public void setEnablePlay(boolean enablePlay) {
        AppLog.log("setEnablePlay " + enablePlay);
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        AppLog.log("setAutoTrackEnabled " + autoTrackEnabled);
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }
}
