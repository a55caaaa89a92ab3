// Stand-in for the ByteDance AppLog SDK: logs what it is given (through the config's logger when one is set), reports nothing.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppLog {
    private static final String TAG = "AppLog";
    private static InitConfig config;

    public static void setEncryptAndCompress(boolean enable) {
        log("setEncryptAndCompress " + enable);
    }

    public static void init(Context context, InitConfig initConfig, Activity activity) {
        config = initConfig;
        log("init " + initConfig.aid + " " + initConfig.channel + " activity=" + activity);
    }

    /** Logs one line, to the config's logger when logging is on and a logger is set. */
    public static void log(String msg) {
        if (config != null && config.logEnable && config.logger != null) {
            config.logger.log(msg, null);
        } else {
            Log.d(TAG, msg);
        }
    }
}
