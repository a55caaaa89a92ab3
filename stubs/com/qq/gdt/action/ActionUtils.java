// Stand-in for the Tencent GDT action SDK's event helpers: logs each event, reports nothing.
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {

    public static void onLogin(String method, boolean success) {
        Log.d(GDTAction.TAG, "onLogin " + method + " " + success);
    }

    public static void onRegister(String method, boolean success) {
        Log.d(GDTAction.TAG, "onRegister " + method + " " + success);
    }

    public static void onPurchase(String userType, String user, String item, int count, String payId, String currency, int fen, boolean success) {
        Log.d(GDTAction.TAG, "onPurchase " + payId + " " + item + " x" + count + " " + fen + " " + currency + " " + success);
    }

    public static void onCreateRole(String role) {
        Log.d(GDTAction.TAG, "onCreateRole " + role);
    }
}
