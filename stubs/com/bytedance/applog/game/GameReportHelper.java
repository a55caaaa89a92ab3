// Stand-in for the ByteDance AppLog SDK's game events: logs each event, reports nothing.
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

public class GameReportHelper {

    public static void onEventLogin(String method, boolean success) {
        AppLog.log("onEventLogin " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String item, int count, String orderId, String currency, boolean success, int yuan) {
        AppLog.log("onEventPurchase " + orderId + " " + name + " " + item + " x" + count + " " + yuan + " " + currency + " " + success);
    }

    public static void onEventRegister(String method, boolean success) {
        AppLog.log("onEventRegister " + method + " " + success);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.log("onEventCreateGameRole " + roleId);
    }
}
