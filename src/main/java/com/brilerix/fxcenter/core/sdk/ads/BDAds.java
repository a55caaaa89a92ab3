/*
 * Forwards game lifecycle, account and purchase events to BaiduAction conversion tracking. initAds
 * must run first: it reads an id and a key from adsConfig, and if either is unusable it clears
 * doBD, which turns the login, register and pay handlers into no-ops. Each reported event fills a
 * JSONObject and passes it to BaiduAction.logAction. Registration and the reported pay path also
 * post to ApiHelper.postRequest. onEvActive and onRoleCreate call BaiduAction without checking
 * doBD.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.brilerix.fxcenter.pack.ApiHelper;
import com.brilerix.fxcenter.pack.StringDecryptor;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BDAds implements IAds {

    /**
     * Starts true so events are reported until initAds turns it off; nothing in this class sets it
     * back to true.
     */
    private boolean doBD = true;

    public BDAds() {}

    /**
     * 方法名：onEvLogin
     */
    @Override
    public void onEvLogin(Activity context, String userName, String uid) {
        // Does nothing once initAds has disabled reporting; any exception while building or
        // logging the event is printed, not thrown.
        if (doBD) {
            JSONObject dic = new JSONObject();
            try {
                dic.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), uid);
                BaiduAction.logAction(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), dic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 方法名：initAds
     */
    @Override
    public void initAds(Context context, String appId, String channelId, String oaid, Map<String, String> adsConfig, boolean isDebug) {
        String bdId = adsConfig.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        String bdKey = adsConfig.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        // A config value counts as usable only when it is non-empty and differs from a second
        // decoded string.
        boolean bdIsOk=!TextUtils.isEmpty(bdId)&&!StringDecryptor.decodeString(new byte[]{}, new byte[]{}).equals(bdId);
        boolean bdKeyIsOk=!TextUtils.isEmpty(bdKey)&&!StringDecryptor.decodeString(new byte[]{}, new byte[]{}).equals(bdKey);
        if (bdIsOk&&bdKeyIsOk){
            try {
                // Only a NumberFormatException from Long.parseLong, such as an id of "abc", is
                // caught, and it disables reporting; errors from loading the library or from init
                // reach the caller.
                System.loadLibrary(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                BaiduAction.setPrintLog(isDebug);
                BaiduAction.enableClip(false);
                BaiduAction.init(context,
                        Long.parseLong(bdId),
                        bdKey);
                // This is called right after init with request code 1024 and empty permission and
                // result arrays, not from an Activity permission callback.
                BaiduAction.onRequestPermissionsResult(1024, new String[] {}, new int[]{});
            }catch (NumberFormatException e){
                doBD=false;
            }
        }else {
            doBD = false;
        }
    }

    /**
     * 方法名：onEvActive
     */
    @Override
    public void onEvActive(Activity context) {
        // Sets privacy status 1 whether or not initAds succeeded.
        BaiduAction.setPrivacyStatus(1);
    }

    /**
     * 方法名：onEvResume
     */
    @Override
    public void onEvResume(Activity context) {

    }

    /**
     * 方法名：onEvPause
     */
    @Override
    public void onEvPause(Activity context) {

    }

    /**
     * 方法名：onEvRegister
     */
    @Override
    public void onEvRegister(Activity context, String userName, String uid) {
        if (doBD) {
            JSONObject dic = new JSONObject();
            try {
                // If put fails, the event is still logged with whatever the object holds, and the
                // server post still follows.
                dic.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), userName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BaiduAction.logAction(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), dic);
            // The post carries an empty body.
            ApiHelper.postRequest(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),"");
        }
    }

    /**
     * 方法名：onEvPay
     */
    @Override
    public void onEvPay(Activity activity, String transitionId, String uid, String payId, String yb) {
        if (doBD) {
            try {
                // yb is cut at the first occurrence of a decoded separator and the prefix is
                // parsed as whole yuan, so a prefix "6" gives 600 fen. If the separator is absent,
                // indexOf returns -1 and substring throws; the catch prints it, and nothing is
                // logged or posted.
                int yuan = Integer.parseInt(yb.substring(0, yb.indexOf(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))));
                JSONObject dic = new JSONObject();
                dic.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), yuan * 100);//单位是分，整数
                BaiduAction.logAction(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), dic);

                // Sends the raw yb string rather than the parsed amount, and runs only if the log
                // call above did not throw.
                ApiHelper.postRequest(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),yb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 方法名：onEvPayNoReport
     */
    @Override
    public void onEvPayNoReport(Activity activity, String transitionId, String uid, String payId, String yb) {
        if (doBD) {
            try {
                // Same amount parsing and logging as onEvPay, without the server post.
                int yuan = Integer.parseInt(yb.substring(0, yb.indexOf(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))));
                JSONObject dic = new JSONObject();
                dic.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), yuan * 100);//单位是分，整数
                BaiduAction.logAction(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), dic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 方法名：onRoleCreate
     */
    @Override
    public void onRoleCreate(Activity activity, String roleId, String roleName) {
        // Runs even when doBD is false.
        try {
            JSONObject dic = new JSONObject();
            dic.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), roleId);
            dic.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), roleName);
            BaiduAction.logAction(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), dic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 方法名：onExit
     */
    @Override
    public void onExit(Activity context) {

    }

    /**
     * 方法名：getPkg
     */
    @Override
    public String getPkg(Context context) {
        // Always returns the same decoded string; because overWritePkg returns false, it reports
        // that this value is not meant to replace the package id.
        return StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    }


    /**
     * 方法名：overWritePkg
     */
    @Override
    public boolean overWritePkg() {
        return false;
    }
}
