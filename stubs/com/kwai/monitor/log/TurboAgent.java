// Stand-in for the Kuaishou monitor SDK: logs what it is given, reports nothing.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.d(TAG, "init " + config.appId + " " + config.appName + " " + config.appChannel + " debug=" + config.enableDebug);
    }

    public static void onGameCreateRole(String role) {
        Log.d(TAG, "onGameCreateRole " + role);
    }

    public static void onPay(int amount) {
        Log.d(TAG, "onPay " + amount);
    }

    public static void onRegister() {
        Log.d(TAG, "onRegister");
    }

    public static void onPagePause(Activity activity) {
        Log.d(TAG, "onPagePause " + activity);
    }

    public static void onPageResume(Activity activity) {
        Log.d(TAG, "onPageResume " + activity);
    }
}
