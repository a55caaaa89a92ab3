// Stand-in for the Weibo ads SDK's entry point: logs what it is given.
package com.weibo.ads.sdk;

import android.content.Context;
import android.util.Log;

public class WbSDKHelper {
    static final String TAG = "WbSDK";

    public static void init(Context context, WbConfigOptions options) {
        Log.d(TAG, "init " + options.appId + " " + options.appName + " debug=" + options.debug);
    }
}
