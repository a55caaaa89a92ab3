// Stand-in for Baidu's conversion-tracking SDK: logs what it is given, reports nothing.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class BaiduAction {
    private static final String TAG = "BaiduAction";

    public static void setPrintLog(boolean printLog) {
        Log.d(TAG, "setPrintLog " + printLog);
    }

    public static void enableClip(boolean enable) {
        Log.d(TAG, "enableClip " + enable);
    }

    /**
     * The context and secret key are ignored here, unlike the real SDK, which initialises its
     * reporting with them.
     */
    public static void init(Context context, long userActionSetId, String appSecretKey) {
        Log.d(TAG, "init " + userActionSetId);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }

    public static void setPrivacyStatus(int status) {
        Log.d(TAG, "setPrivacyStatus " + status);
    }

    public static void logAction(String type, JSONObject params) {
        Log.d(TAG, "logAction " + type + " " + params);
    }
}
