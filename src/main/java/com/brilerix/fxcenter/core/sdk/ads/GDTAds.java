/*
 * Forwards lifecycle, account and purchase events to Tencent's GDTAction and ActionUtils. initAds
 * reads an id and a key from adsConfig and calls GDTAction.init with the Tencent channel type and
 * channelId. If either value is empty or equals a rejected decoded value, it clears doGDT instead,
 * and every handler with a body checks that flag first. Registration and the reported pay path
 * also post to ApiHelper. getPkg prefers the channel embedded in the APK and falls back to the SDK
 * config's package id, and overWritePkg returns true.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.pack.ApiHelper;
import com.brilerix.fxcenter.pack.StringDecryptor;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.Map;

class GDTAds implements IAds {
    /**
     * Cleared only by initAds. No exception from GDTAction.init is caught here, so an init failure
     * reaches the caller with the flag still true.
     */
    private boolean doGDT = true;

    public GDTAds() {}

    /**
     * 方法名：onEvLogin
     */
    @Override
    public void onEvLogin(Activity context, String userName, String uid) {
        if (doGDT) {
            // Reports the login and also sets uid as the unique user id for later actions.
            ActionUtils.onLogin(uid, true);
            GDTAction.setUserUniqueId(uid);
        }

    }

    /**
     * 方法名：initAds
     */
    @Override
    public void initAds(Context context, String appId, String channelId, String oaid, Map<String, String> adsConfig, boolean isDebug) {
        String gdtId = adsConfig.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        String gdtKey = adsConfig.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        boolean gdtIdIsOk=!TextUtils.isEmpty(gdtId)&&!StringDecryptor.decodeString(new byte[]{}, new byte[]{}).equals(gdtId);
        boolean gdtKeyIsOk=!TextUtils.isEmpty(gdtKey)&&!StringDecryptor.decodeString(new byte[]{}, new byte[]{}).equals(gdtKey);
        if (gdtIdIsOk&&gdtKeyIsOk){
            GDTAction.init(context,
                    gdtId,
                    gdtKey,
                    ChannelType.CHANNEL_TENCENT,
                    channelId);
        }else {
            doGDT=false;
        }
    }

    /**
     * 方法名：onEvActive
     */
    @Override
    public void onEvActive(Activity context) {

    }

    /**
     * 方法名：onEvResume
     */
    @Override
    public void onEvResume(Activity context) {
        // Logs the same decoded action on every resume, with no guard against repeats.
        if (doGDT)
            GDTAction.logAction(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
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
        if (doGDT) {
            ActionUtils.onRegister(userName, true);
            GDTAction.setUserUniqueId(uid);
            ApiHelper.postRequest(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),"");
        }
    }

    /**
     * 方法名：onEvPay
     */
    @Override
    public void onEvPay(Activity activity, String transitionId, String uid, String payId, String yb) {
        if (doGDT) {
            try {
                // The prefix before the first decoded separator is the yuan amount, so "30" gives
                // cutRmb "30" and 3000 fen. A missing separator or a non-numeric prefix is caught
                // and printed, which skips both the purchase and the post. yb must be non-null,
                // since only these two exception types are caught.
                String cutRmb = yb.substring(0, yb.indexOf(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                int yuan = Integer.parseInt(cutRmb);
                ActionUtils.onPurchase(uid, //请按照自己传递的uid字段来传入此处的内容
                        uid,
                        cutRmb,
                        1, //购买数量
                        payId,
                        StringDecryptor.decodeString(new byte[]{}, new byte[]{}),
                        yuan * 100, // 支付的金额（分）
                        true
                );
                // Posts the raw yb string, and only after onPurchase returned normally.
                ApiHelper.postRequest(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),yb);
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 方法名：onEvPayNoReport
     */
    @Override
    public void onEvPayNoReport(Activity activity, String transitionId, String uid, String payId, String yb) {
        if (doGDT) {
            try {
                // Same parsing and purchase report as onEvPay, without the server post.
                String cutRmb = yb.substring(0, yb.indexOf(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                int yuan = Integer.parseInt(cutRmb);
                ActionUtils.onPurchase(uid, //请按照自己传递的uid字段来传入此处的内容
                        uid,
                        cutRmb,
                        1, //购买数量
                        payId,
                        StringDecryptor.decodeString(new byte[]{}, new byte[]{}),
                        yuan * 100, // 支付的金额（分）
                        true
                );
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 方法名：onRoleCreate
     */
    @Override
    public void onRoleCreate(Activity activity, String roleId, String roleName) {
        if (doGDT) {
            // Only roleName is reported.
            ActionUtils.onCreateRole(roleName);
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
        // A null or empty channel from the APK falls back to the configured package id.
        String channelFromApk = ChannelReaderUtil.getChannel(context);
        if (!TextUtils.isEmpty(channelFromApk)) {
            return channelFromApk;
        }else {
            return SDKApplication.getSdkConfig().getPkgId();
        }
    }

    /**
     * 方法名：overWritePkg
     */
    @Override
    public boolean overWritePkg() {
        return true;
    }
}
