/*
 * Adapts GismSDK to the IAds interface. initAds needs an app id and an app name from idMap that
 * are both non-empty and differ from their decoded comparison strings. Otherwise, or if init
 * throws NumberFormatException, doUC is cleared and the pay and register events are skipped.
 * Launch, exit and role-creation calls reach GismSDK whatever doUC holds. getPkg returns a fixed
 * decoded value.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.brilerix.fxcenter.pack.ApiHelper;
import com.brilerix.fxcenter.pack.StringDecryptor;

import java.util.Map;

class UCAds implements IAds {
    /**
     * Starts true and is only ever cleared by initAds, so pay and register stay enabled if initAds
     * is never called.
     */
    private boolean doUC = true;

    public UCAds() {
    }

    @Override
    public String getPkg(Context ctx) {
        return StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    }

    @Override
    public void initAds(Context ctx, String appId, String channel, String oaid,Map<String,String> idMap, boolean isDebug) {
        String appID = idMap.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        String appName = idMap.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));

        // A value counts as configured only if it is non-empty and not equal to its decoded
        // comparison string, and both values must pass.
        boolean configID = !TextUtils.isEmpty(appID) && !StringDecryptor.decodeString(new byte[]{}, new byte[]{}).equals(appID);
        boolean configName = !TextUtils.isEmpty(appName) && !StringDecryptor.decodeString(new byte[]{}, new byte[]{}).equals(appName);
        if (configID && configName) {
            try {
                // ctx is cast to Application, so callers must pass an Application context. Any
                // other Context throws ClassCastException, which this catch does not handle.
                GismSDK.init(GismConfig.newBuilder((Application) ctx).appID(appID).appName(appName).appChannel(channel).build());
                if (isDebug) {
                    GismSDK.debug();
                }
            } catch (NumberFormatException e) {
                doUC = false;
            }
        } else {
            doUC = false;
        }
    }

    @Override
    public boolean overWritePkg() {
        return false;
    }

    @Override
    public void onEvActive(Activity ctx) {
        // This call is not gated by doUC, so it reaches GismSDK even when init was skipped.
        GismSDK.onLaunchApp();
    }

    @Override
    public void onEvLogin(Activity ctx, String userName, String uid) {

    }

    @Override
    public void onEvResume(Activity ctx) {

    }

    @Override
    public void onEvPause(Activity ctx) {

    }

    @Override
    public void onEvPay(Activity ctx, String transitionId, String productName, String orderID, String yuan) {
        if (doUC) {
            try {
                // The amount is parsed as a float, for example "6.00" becomes 6.0f. A null or
                // non-numeric string throws inside the try, so neither the event nor the ApiHelper
                // post is sent.
                GismSDK.onEvent(GismEventBuilder.onPayEvent()
                        .payAmount(Float.parseFloat(yuan))
                        .isPaySuccess(true)
                        .build());
                ApiHelper.postRequest(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), yuan);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPayNoReport(Activity ctx, String transitionId, String productName, String orderID, String yuan) {
        if (doUC) {
            try {
                // Reports the same pay event as onEvPay, but without the ApiHelper post.
                GismSDK.onEvent(GismEventBuilder.onPayEvent()
                        .payAmount(Float.parseFloat(yuan))
                        .isPaySuccess(true)
                        .build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvRegister(Activity ctx, String userName, String uid) {
        if (doUC) {
            // userName is passed as the register type, and the ApiHelper post with an empty body
            // follows.
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                    .isRegisterSuccess(true)
                    .registerType(userName)
                    .build());
            ApiHelper.postRequest(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), "");
        }
    }

    @Override
    public void onExit(Activity ctx) {
        GismSDK.onExitApp();
    }

    @Override
    public void onRoleCreate(Activity ctx, String roleId, String roleName) {
        // Not gated by doUC. Any exception from building or sending the role event is caught and
        // printed.
        try {
            GismSDK.onEvent(GismEventBuilder.onRoleEVent()
                    .putKeyValue(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), roleId)
                    .putKeyValue(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), roleName)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
