/*
 * Reports game events to the TurboAgent SDK as one IAds delegate. initAds checks that the
 * parameter map supplies an app id and an app name, then configures TurboAgent with them and the
 * caller's channel. If either value is unusable it clears doKS instead, which turns every later
 * event handler into a no-op. onEvPay and onEvRegister also post a request through ApiHelper,
 * while login, active and exit events are ignored.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brilerix.fxcenter.pack.ApiHelper;
import com.brilerix.fxcenter.pack.StringDecryptor;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.Map;

class KSAds implements IAds {

    /**
     * Starts true and is cleared only by initAds when the id or name is unusable. Every event
     * handler checks it before calling TurboAgent.
     */
    private boolean doKS = true;

    public KSAds() {
    }

    @Override
    public void initAds(Context context, String appId, String channelId, String oaid, Map<String, String> params, boolean isDebug) {
        String ksAppId = params.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        String ksAppName = params.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        // A value is usable only when it is non-empty and also differs from a fixed decoded
        // string, so that string is rejected just like a missing value.
        boolean ksAppIdIsOk = !TextUtils.isEmpty(ksAppId) && !StringDecryptor.decodeString(new byte[]{}, new byte[]{}).equals(ksAppId);
        boolean ksAppNameIsOk = !TextUtils.isEmpty(ksAppName) && !StringDecryptor.decodeString(new byte[]{}, new byte[]{}).equals(ksAppName);
        if (ksAppIdIsOk && ksAppNameIsOk) {
            // Channel and debug flag come straight from the caller; app id and app name come from
            // params.
            TurboConfig config = TurboConfig.TurboConfigBuilder.create(context).setAppId(ksAppId).setAppName(ksAppName).setAppChannel(channelId).setEnableDebug(isDebug).build();
            TurboAgent.init(config);
        } else {
            doKS = false;
        }
    }

    @Override
    public void onExit(Activity activity) {
    }

    @Override
    public void onRoleCreate(Activity activity, String roleId, String roleName) {
        if (doKS) {
            TurboAgent.onGameCreateRole(roleName);
        }
    }

    @Override
    public void onEvLogin(Activity activity, String userName, String userId) {
    }

    @Override
    public void onEvPay(Activity activity, String transitionId, String accountId, String accountType, String money) {
        if (doKS) {
            try {
                // Reports the integer text of money before the first occurrence of a decoded
                // separator. For example, if money starts with "30" and the separator sits at
                // index 2, substring(0, 2) gives "30" and 30 is reported. A missing separator
                // makes indexOf return -1, and substring throws; this is caught. Because the post
                // comes after onPay in the same try, a failed parse also skips the ApiHelper
                // request.
                TurboAgent.onPay(Integer.parseInt(money.substring(0, money.indexOf(StringDecryptor.decodeString(new byte[]{}, new byte[]{})))));
                ApiHelper.postRequest(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), money);
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPayNoReport(Activity activity, String transitionId, String accountId, String accountType, String money) {
        if (doKS) {
            try {
                // Same parsing as onEvPay, but no ApiHelper request follows.
                TurboAgent.onPay(Integer.parseInt(money.substring(0, money.indexOf(StringDecryptor.decodeString(new byte[]{}, new byte[]{})))));
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvRegister(Activity activity, String userName, String userId) {
        if (doKS) {
            // TurboAgent gets no user data for registration, and the report request is sent with
            // an empty string body.
            TurboAgent.onRegister();
            ApiHelper.postRequest(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), "");
        }
    }

    @Override
    public void onEvActive(Activity activity) {
    }

    @Override
    public void onEvPause(Activity activity) {
        if (doKS) {
            TurboAgent.onPagePause(activity);
        }
    }

    @Override
    public void onEvResume(Activity activity) {
        if (doKS) {
            TurboAgent.onPageResume(activity);
        }
    }

    @Override
    public String getPkg(Context context) {
        // Returns a fixed decoded string whatever the context.
        return StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean overWritePkg() {
        return false;
    }
}
