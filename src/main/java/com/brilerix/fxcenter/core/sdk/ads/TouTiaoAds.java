/*
 * Adapts the AppLog and GameReportHelper reporting libraries to the IAds callback interface, so
 * the SDK can forward login, register, role and payment events through one adapter. initAds must
 * run before the event methods. It reads a tracking id from idMap, and when that id is empty it
 * clears doTT, which turns the later login, pay, register and role calls into no-ops. getPkg works
 * on its own: it derives a package id from the channel HumeSDK reads, and falls back to the SDK
 * config. Payment methods report only the whole-number part of the amount string.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.pack.ApiHelper;
import com.brilerix.fxcenter.pack.JHSdkImpl;
import com.brilerix.fxcenter.pack.StringDecryptor;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TouTiaoAds implements IAds {

    /**
     * Starts true, so event methods still report if initAds was never called. Only an empty id in
     * initAds sets it false, and nothing sets it back.
     */
    private boolean doTT = true;
    private boolean isInit = false;

    public TouTiaoAds(){
    }

    @Override
    public String getPkg(Context context) {
        // A null or empty channel falls back to the configured package id. Otherwise a decoded
        // marker is stripped and the rest is parsed as JSON, and one decoded field is returned
        // from it. If the text is not valid JSON or lacks that field, getString throws
        // JSONException and the stripped channel is returned as is.
        String channel = HumeSDK.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            channel = channel.replace(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),"");

            try {
                JSONObject jsonObject = new JSONObject(channel);
                return jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            } catch (JSONException e) {
                e.printStackTrace();
                return channel;
            }
        } else {
            return SDKApplication.getSdkConfig().getPkgId();
        }

    }

    @Override
    public void initAds(Context ctx, String appId, String channel, String oaid,Map<String,String> idMap, boolean isDebug) {

        Log.d(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));

        // idMap must be non-null, because get is called on it before any check.
        String id = idMap.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));

        // Without an id, AppLog.init is never reached and doTT goes false, so this adapter reports
        // nothing for the rest of its life.
        if (TextUtils.isEmpty(id)) {
            Log.d(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            doTT = false;
            return;
        }

        Log.d(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        InitConfig config = new InitConfig(id, appId);
        config.setUriConfig(0);
        config.setEnablePlay(true);
        config.setAutoTrackEnabled(true);
        // In debug, AppLog output goes through Log.d with a decoded prefix and events are sent
        // without encryption or compression. Otherwise logging is off and both are enabled.
        if (isDebug) {
            config.setLogEnable(true);
            config.setLogger(new ILogger() {
                public void log(String msg, Throwable e) {
                    Log.d(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),StringDecryptor.decodeString(new byte[]{}, new byte[]{})+msg);
                }
            });

            AppLog.setEncryptAndCompress(false);
        } else {
            config.setLogEnable(false);
            AppLog.setEncryptAndCompress(true);
        }
        // Init receives the context, the config built above, and the activity that JHSdkImpl
        // currently reports.
        AppLog.init(ctx,config, JHSdkImpl.getCurrentActivity());
    }

    @Override
    public boolean overWritePkg() {
        // This is the only adapter of the three whose value is true.
        return true;
    }

    @Override
    public void onEvActive(Activity ctx) {
    }

    @Override
    public void onEvLogin(Activity ctx, String userName, String uid) {
        if (doTT) {
            // The login is reported by uid; userName is not sent.
            GameReportHelper.onEventLogin(uid,true);
        }
    }

    @Override
    public void onEvResume(Activity ctx) {
    }

    @Override
    public void onEvPause(Activity ctx) {
        Log.d(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));

    }

    @Override
    public void onEvPay(Activity ctx, String transitionId, String productName, String orderID, String yuan) {

        if (doTT) {
            try {

                // whole-number part of the amount, up to the separator
                String sub = yuan.substring(0,yuan.indexOf(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                // If the separator is absent, indexOf returns -1 and substring throws
                // StringIndexOutOfBoundsException. A non-numeric prefix makes parseInt throw
                // NumberFormatException. Both are caught, so in either case nothing is reported or
                // posted.
                int cny = Integer.parseInt(sub);
                // The purchase carries productName twice, the truncated text, a quantity of 1,
                // orderID, a decoded string, true, and the truncated int. Only after this call
                // returns is the full, untruncated amount posted through ApiHelper.
                GameReportHelper.onEventPurchase(productName, productName, sub, 1, orderID, StringDecryptor.decodeString(new byte[]{}, new byte[]{}), true, cny);
                ApiHelper.postRequest(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), yuan);
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPayNoReport(Activity ctx, String transitionId, String productName, String orderID, String yuan) {

        if (doTT) {
            try {
                // Uses the same truncation and purchase report as onEvPay, but skips the ApiHelper
                // post.
                String sub = yuan.substring(0,yuan.indexOf(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                int cny = Integer.parseInt(sub);
                GameReportHelper.onEventPurchase(productName, productName, sub, 1, orderID, StringDecryptor.decodeString(new byte[]{}, new byte[]{}), true, cny);
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvRegister(Activity ctx, String userName, String uid) {
        if (doTT) {
            // Registration is reported by userName, not uid, and is followed by an ApiHelper post
            // with an empty body.
            GameReportHelper.onEventRegister(userName,true);
            ApiHelper.postRequest(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), "");
        }
    }

    @Override
    public void onExit(Activity ctx) {
    }

    @Override
    public void onRoleCreate(final Activity ctx, String roleId, String roleName) {
        if (doTT) {
            // Only roleId is reported; roleName is not sent.
            GameReportHelper.onEventCreateGameRole(roleId);
        }
    }
}
