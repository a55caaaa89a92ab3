/*
 * Reports game events to the Reyun Tracking SDK as an IAds delegate. initAds needs an app key in
 * the parameter map, fills in the OAID from the device when the caller gave none, and starts
 * Tracking. Without a key it clears doReYun, which turns every event handler into a no-op. Pay and
 * register events also post a report through ApiHelper, while the lifecycle and exit hooks do
 * nothing.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.brilerix.fxcenter.pack.ApiHelper;
import com.brilerix.fxcenter.pack.StringDecryptor;
import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;
import java.util.Map;

class ReYunAds implements IAds {

    /**
     * Starts true and is cleared only by initAds when the app key is missing.
     */
    private boolean doReYun = true;

    public ReYunAds() {
    }

    @Override
    public void initAds(Context context, String appId, String channelId, String oaid, Map<String, String> params, boolean isDebug) {
        String reYunAppKey = params.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        // This runs before the key check, so the OAID is looked up even when tracking ends up
        // disabled.
        if (TextUtils.isEmpty(oaid)) {
            oaid = DeviceIdentifier.getOAID(context);
        }
        if (!TextUtils.isEmpty(reYunAppKey)) {
            InitParameters parameters = new InitParameters();
            parameters.appKey = reYunAppKey;
            parameters.channelId = channelId;
            parameters.oaid = oaid;
            // The context is cast to Application, so initAds must be given the application
            // context; an Activity here throws ClassCastException.
            Tracking.initWithKeyAndChannelId((Application) context, parameters);
            // Debug mode is only ever switched on here, never explicitly switched off.
            if (isDebug) {
                Tracking.setDebugMode(isDebug);
            }
        } else {
            doReYun = false;
        }
    }

    @Override
    public void onExit(Activity activity) {
    }

    @Override
    public void onRoleCreate(Activity activity, String roleId, String roleName) {
        if (doReYun) {
            // The role id is sent as the single property of a custom event whose name is a decoded
            // string; roleName is not reported.
            HashMap property = new HashMap<>();
            property.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), roleId);
            Tracking.setEvent(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), property);
        }
    }

    @Override
    public void onEvLogin(Activity activity, String userName, String userId) {
        if (doReYun) {
            // Only the user id is reported; userName is not used.
            Tracking.setLoginSuccessBusiness(userId);
        }
    }

    @Override
    public void onEvPay(Activity activity, String transitionId, String accountId, String accountType, String money) {
        if (doReYun) {
            try {
                // Unlike KSAds, the full decimal value is kept, so "6.50" becomes 6.5f. A
                // malformed or null money string throws inside the try and is caught. That also
                // skips the ApiHelper post that follows.
                float amount = Float.valueOf(money);
                // accountType is passed as the second argument, and the third is a fixed decoded
                // string.
                Tracking.setPayment(transitionId, accountType, StringDecryptor.decodeString(new byte[]{}, new byte[]{}), amount);
                ApiHelper.postRequest(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), money);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPayNoReport(Activity activity, String transitionId, String accountId, String accountType, String money) {
        if (doReYun) {
            try {
                float amount = Float.valueOf(money);
                // Same conversion as onEvPay, but without the report request.
                Tracking.setPayment(transitionId, accountType, StringDecryptor.decodeString(new byte[]{}, new byte[]{}), amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvRegister(Activity activity, String userName, String userId) {
        if (doReYun) {
            // Registers with the user id, then posts the report with an empty string body.
            Tracking.setRegisterWithAccountID(userId);
            ApiHelper.postRequest(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), "");
        }
    }

    @Override
    public void onEvActive(Activity activity) {
    }

    @Override
    public void onEvPause(Activity activity) {
    }

    @Override
    public void onEvResume(Activity activity) {
    }

    @Override
    public String getPkg(Context context) {
        return StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean overWritePkg() {
        return false;
    }

}
