// Stand-in for the Weibo ads SDK's event reports: logs each event, reports nothing.
package com.weibo.ads.sdk;

import android.util.Log;

public class WbReportHelper {

    public static void onEventActivate() {
        Log.d(WbSDKHelper.TAG, "onEventActivate");
    }

    public static void onEventLogin() {
        Log.d(WbSDKHelper.TAG, "onEventLogin");
    }

    public static void onEventPurchase(String amount) {
        Log.d(WbSDKHelper.TAG, "onEventPurchase " + amount);
    }

    public static void onEventRegister() {
        Log.d(WbSDKHelper.TAG, "onEventRegister");
    }

    public static void onEventCreateRole() {
        Log.d(WbSDKHelper.TAG, "onEventCreateRole");
    }
}
