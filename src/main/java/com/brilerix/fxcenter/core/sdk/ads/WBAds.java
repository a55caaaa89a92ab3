/*
 * Adapts WbSDKHelper and WbReportHelper to the IAds interface. initAds needs only a usable app id
 * from idMap; the app name is optional and becomes an empty string when missing. When the id is
 * unusable or init throws NumberFormatException, doWB is cleared and every reporting method
 * returns without effect. getPkg returns a fixed decoded value, and overWritePkg returns false.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brilerix.fxcenter.pack.ApiHelper;
import com.brilerix.fxcenter.pack.StringDecryptor;
import com.weibo.ads.sdk.WbConfigOptions;
import com.weibo.ads.sdk.WbReportHelper;
import com.weibo.ads.sdk.WbSDKHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class WBAds implements IAds {

    /**
     * Starts true and is cleared only by initAds, so reporting stays on if initAds never runs.
     */
    private boolean doWB = true;

    public WBAds(){
    }

    @Override
    public String getPkg(Context ctx) {
        return StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    }

    @Override
    public void initAds(Context ctx, String appId, String channel, String oaid,Map<String,String> idMap, boolean isDebug) {
        String appID = idMap.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        String appName = idMap.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));

        // Unlike UCAds, only the id is checked: it must be non-empty and differ from a decoded
        // comparison string.
        boolean configID = !TextUtils.isEmpty(appID) && !StringDecryptor.decodeString(new byte[]{}, new byte[]{}).equals(appID);

        if (configID) {
            try {
                // SDK debug mode and logging both follow isDebug, while play tracking is always
                // enabled.
                WbSDKHelper.init(ctx,
                        new WbConfigOptions(appID,
                                TextUtils.isEmpty(appName)?"":appName)
                        .setEnablePlay(true)
                        .setDebug(isDebug)
                        .setEnableLog(isDebug));

            } catch (NumberFormatException e) {
                doWB = false;
            }
        } else {
            doWB = false;
        }


    }

    @Override
    public boolean overWritePkg() {
        return false;
    }

    @Override
    public void onEvActive(Activity ctx) {
        if (doWB) {
            WbReportHelper.onEventActivate();
        }
    }

    @Override
    public void onEvLogin(Activity ctx, String userName, String uid) {
        if (doWB) {
            JSONObject json = new JSONObject();
            // Any exception from filling the JSON or from the login report is caught and printed.
            try {
                json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), uid);
                WbReportHelper.onEventLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvResume(Activity ctx) {

    }

    @Override
    public void onEvPause(Activity ctx) {

    }

    @Override
    public void onEvPay(Activity ctx, String transitionId, String productName, String orderID, String yuan) {
        if (doWB) {
            try {

                // The amount string is passed as is, without parsing. The ApiHelper post runs only
                // if this call does not throw.
                WbReportHelper.onEventPurchase(yuan);
                ApiHelper.postRequest(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), yuan);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPayNoReport(Activity ctx, String transitionId, String productName, String orderID, String yuan) {
        if (doWB) {
            try {
                // Reports the same purchase as onEvPay, but without the ApiHelper post.
                WbReportHelper.onEventPurchase(yuan);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvRegister(Activity ctx, String userName, String uid) {
        if (doWB) {

            JSONObject json = new JSONObject();
            // Only JSONException is caught here, whereas login, pay and role creation catch every
            // Exception.
            try {
                json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), userName);
                WbReportHelper.onEventRegister();
                // The post has an empty body and runs only after the register report returns.
                ApiHelper.postRequest(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onExit(Activity ctx) {

    }

    @Override
    public void onRoleCreate(final Activity ctx, String roleId, String roleName) {
        if (doWB) {
            // Any exception from building the JSON or from the role report is caught and printed.
            try {
                JSONObject json = new JSONObject();
                json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), roleId);
                json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), roleName);
                WbReportHelper.onEventCreateRole();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
