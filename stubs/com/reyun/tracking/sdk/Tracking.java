// Stand-in for the ReYun tracking SDK: logs what it is given, reports nothing.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class Tracking {
    private static final String TAG = "Tracking";

    /**
     * The application is ignored here, unlike the real SDK, which needs it to initialise tracking.
     */
    public static void initWithKeyAndChannelId(Application application, InitParameters parameters) {
        Log.d(TAG, "init " + parameters.appKey + " " + parameters.channelId + " oaid=" + parameters.oaid);
    }

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "setDebugMode " + debug);
    }

    public static void setEvent(String name, Map<String, String> properties) {
        Log.d(TAG, "setEvent " + name + " " + properties);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.d(TAG, "setLoginSuccessBusiness " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currency, float amount) {
        Log.d(TAG, "setPayment " + transactionId + " " + paymentType + " " + amount + " " + currency);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.d(TAG, "setRegisterWithAccountID " + accountId);
    }
}
