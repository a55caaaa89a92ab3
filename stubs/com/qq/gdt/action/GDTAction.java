// Stand-in for the Tencent GDT action SDK: logs what it is given, reports nothing.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {
    static final String TAG = "GDTAction";

    public static void init(Context context, String userActionSetId, String appSecretKey, ChannelType channelType, String channelId) {
        Log.d(TAG, "init " + userActionSetId + " " + channelType + " " + channelId);
    }

    public static void setUserUniqueId(String uid) {
        Log.d(TAG, "setUserUniqueId " + uid);
    }

    public static void logAction(String type) {
        Log.d(TAG, "logAction " + type);
    }
}
