// Stand-in for the UC Gism SDK: logs what it is given, reports nothing.
package com.gism.sdk;

import android.util.Log;

public class GismSDK {
    private static final String TAG = "GismSDK";

    public static void init(GismConfig config) {
        Log.d(TAG, "init " + config.appID + " " + config.appName + " " + config.appChannel);
    }

    public static void debug() {
        Log.d(TAG, "debug");
    }

    public static void onLaunchApp() {
        Log.d(TAG, "onLaunchApp");
    }

    public static void onExitApp() {
        Log.d(TAG, "onExitApp");
    }

    public static void onEvent(GismEventBuilder.Event event) {
        Log.d(TAG, "onEvent " + event);
    }
}
