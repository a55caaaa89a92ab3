package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.framework.utils.ReflectUtils;
import com.brilerix.fxcenter.pack.JHSdkImpl;
import com.brilerix.fxcenter.pack.StringDecryptor;

import java.util.Map;

public class JHAds {

    private IAds mAds;
    private IAds reyunAds;

    private JHAds() {
    }

    public static JHAds getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        private static final JHAds INSTANCE = new JHAds();

        private SingletonHolder() {
        }
    }

    private IAds getRealAds() {
        if (!TextUtils.isEmpty(SDKApplication.getPlatformConfig().getAdsClass())) {
            return (IAds) ReflectUtils.reflect(SDKApplication.getPlatformConfig().getAdsClass()).newInstance().get();
        } else {
            return null;
        }
    }

    private IAds getReyunAds() {
        if (!TextUtils.isEmpty(SDKApplication.getPlatformConfig().getReyunClass())) {
            return (IAds) ReflectUtils.reflect(SDKApplication.getPlatformConfig().getReyunClass()).newInstance().get();
        } else {
            return null;
        }
    }

    public void getAds() {
        if (mAds == null) {
            mAds = getRealAds();
        }
        if (reyunAds == null) {
            reyunAds = getReyunAds();
        }
    }

    public void initAds(Context context, String appId, String channelId, String oaid, Map<String, String> params, Map<String, String> params1, boolean isDebug) {
        if (mAds != null) {
            JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + channelId + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + appId + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + oaid);
            mAds.initAds(context, appId, channelId, oaid, params, isDebug);
        }
        if (reyunAds != null) {
            JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + channelId + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + appId + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + oaid);
            reyunAds.initAds(context, appId, channelId, oaid, params1, isDebug);
        }
    }

    public void onRoleCreate(Activity activity, String cpServerId, String roleId) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + cpServerId + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + roleId);
        if (mAds != null) {
            mAds.onRoleCreate(activity, cpServerId, roleId);
        }
        if (reyunAds != null) {
            reyunAds.onRoleCreate(activity, cpServerId, roleId);
        }
    }

    public void onEvLogin(Activity activity, String accountId, String accountType) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + accountId + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + accountType);
        if (mAds != null) {
            mAds.onEvLogin(activity, accountId, accountType);
        }
        if (reyunAds != null) {
            reyunAds.onEvLogin(activity, accountId, accountType);
        }
    }

    public void onEvPay(Activity activity, String transitionId, String accountId, String accountType, String money) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + accountId + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + accountType + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + money);
        if (mAds != null) {
            mAds.onEvPay(activity, transitionId, accountId, accountType, money);
        }
        if (reyunAds != null) {
            reyunAds.onEvPay(activity, transitionId, accountId, accountType, money);
        }
    }

    public void onEvPayNoReport(Activity activity, String transitionId, String accountId, String accountType, String money) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + accountId + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + accountType + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + money);
        if (mAds != null) {
            mAds.onEvPayNoReport(activity, transitionId, accountId, accountType, money);
        }
        if (reyunAds != null) {
            reyunAds.onEvPayNoReport(activity, transitionId, accountId, accountType, money);
        }
    }

    public void onEvRegister(Activity activity, String accountType, String accountId) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + accountType + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + accountId);
        if (mAds != null) {
            mAds.onEvRegister(activity, accountType, accountId);
        }
        if (reyunAds != null) {
            reyunAds.onEvRegister(activity, accountType, accountId);
        }
    }

    public void onEvActive(Activity activity) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (mAds != null) {
            mAds.onEvActive(activity);
        }
        if (reyunAds != null) {
            reyunAds.onEvActive(activity);
        }
    }

    public void onEvPause(Activity activity) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (mAds != null) {
            mAds.onEvPause(activity);
        }
        if (reyunAds != null) {
            reyunAds.onEvPause(activity);
        }
    }

    public void onEvResume(Activity activity) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (mAds != null) {
            mAds.onEvResume(activity);
        }
        if (reyunAds != null) {
            reyunAds.onEvResume(activity);
        }
    }

    public void onExit(Activity activity) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (mAds != null) {
            mAds.onExit(activity);
        }
        if (reyunAds != null) {
            reyunAds.onExit(activity);
        }
    }

    public String getPkg(Context context) {
        if (mAds != null) {
            return mAds.getPkg(context);
        } else {
            return null;
        }
    }

    public boolean overWritePkg() {
        if (mAds != null) {
            return mAds.overWritePkg();
        } else {
            return false;
        }
    }
}
