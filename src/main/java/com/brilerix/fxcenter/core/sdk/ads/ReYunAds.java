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

    private boolean doReYun = true;

    public ReYunAds() {
    }

    @Override
    public void initAds(Context context, String appId, String channelId, String oaid, Map<String, String> params, boolean isDebug) {
        String ReYunAppKey = params.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(oaid)) {
            oaid = DeviceIdentifier.getOAID(context);
        }
        if (!TextUtils.isEmpty(ReYunAppKey)) {
            InitParameters parameters = new InitParameters();
            parameters.appKey = ReYunAppKey;
            parameters.channelId = channelId;
            parameters.oaid = oaid;
            Tracking.initWithKeyAndChannelId((Application) context, parameters);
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
    public void onRoleCreate(Activity activity, String cpServerId, String roleId) {
        if (doReYun) {
            HashMap property = new HashMap<>();
            property.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), cpServerId);
            Tracking.setEvent(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), property);
        }
    }

    @Override
    public void onEvLogin(Activity activity, String accountId, String accountType) {
        if (doReYun) {
            Tracking.setLoginSuccessBusiness(accountType);
        }
    }

    @Override
    public void onEvPay(Activity activity, String transitionId, String accountId, String accountType, String money) {
        if (doReYun) {
            try {
                float f = Float.valueOf(money);
                Tracking.setPayment(transitionId, accountType, StringDecryptor.decodeString(new byte[]{}, new byte[]{}), f);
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
                float f = Float.valueOf(money);
                Tracking.setPayment(transitionId, accountType, StringDecryptor.decodeString(new byte[]{}, new byte[]{}), f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvRegister(Activity activity, String accountType, String accountId) {
        if (doReYun) {
            Tracking.setRegisterWithAccountID(accountId);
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
