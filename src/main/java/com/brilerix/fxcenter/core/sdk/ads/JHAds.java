/*
 * Routes the SDK's ad-attribution events to up to two IAds implementations whose class names come
 * from the platform config. loadAds creates each delegate by reflection, and initAds hands each
 * delegate its own parameter map. Each event method then logs its arguments and forwards the call,
 * first to the main delegate and then to the second one, skipping any delegate that is null. Both
 * delegates are state held by the single shared instance, so loadAds has to run before initAds and
 * the event calls, or those calls do nothing.
 */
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

    /**
     * Main delegate, built from the config's ads class. It stays null when that class name is
     * empty, and then every forward to it is skipped and the package queries return their
     * defaults.
     */
    private IAds mAds;
    /**
     * Second delegate, built from the config's reyun class name and given its own parameter map in
     * initAds. It takes no part in the package queries.
     */
    private IAds reyunAds;

    private JHAds() {
    }

    /**
     * Returns the one shared instance. The private constructor stops other code from creating
     * another.
     */
    public static JHAds getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * INSTANCE is created by the JVM's one-time class initialisation of this holder, which happens
     * on the first getInstance call.
     */
    public static class SingletonHolder {
        private static final JHAds INSTANCE = new JHAds();

        private SingletonHolder() {
        }
    }

    /**
     * Instantiates the class named by the config's ads class through ReflectUtils. An empty or
     * null name yields null instead of an instance.
     */
    private IAds getRealAds() {
        if (!TextUtils.isEmpty(SDKApplication.getPlatformConfig().getAdsClass())) {
            return ReflectUtils.reflect(SDKApplication.getPlatformConfig().getAdsClass()).newInstance().get();
        } else {
            return null;
        }
    }

    /**
     * Same pattern as getRealAds, but uses the config's reyun class name.
     */
    private IAds getReyunAds() {
        if (!TextUtils.isEmpty(SDKApplication.getPlatformConfig().getReyunClass())) {
            return ReflectUtils.reflect(SDKApplication.getPlatformConfig().getReyunClass()).newInstance().get();
        } else {
            return null;
        }
    }

    /**
     * Fills only fields that are still null, so repeated calls keep delegates already built. A
     * delegate whose class name was empty is looked up again on the next call.
     */
    public void loadAds() {
        if (mAds == null) {
            mAds = getRealAds();
        }
        if (reyunAds == null) {
            reyunAds = getReyunAds();
        }
    }

    /**
     * adParams go only to the main delegate and reyunParams only to the second; the other
     * arguments are passed to both. Each delegate is logged and initialised only if loadAds
     * produced it.
     */
    public void initAds(Context context, String appId, String channelId, String oaid, Map<String, String> adParams, Map<String, String> reyunParams, boolean isDebug) {
        if (mAds != null) {
            JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + channelId + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + appId + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + oaid);
            mAds.initAds(context, appId, channelId, oaid, adParams, isDebug);
        }
        if (reyunAds != null) {
            JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + channelId + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + appId + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + oaid);
            reyunAds.initAds(context, appId, channelId, oaid, reyunParams, isDebug);
        }
    }

    /**
     * The log line is written even when neither delegate exists. Every event method below follows
     * the same order: log first, then forward to each delegate.
     */
    public void onRoleCreate(Activity activity, String roleId, String roleName) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + roleId + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + roleName);
        if (mAds != null) {
            mAds.onRoleCreate(activity, roleId, roleName);
        }
        if (reyunAds != null) {
            reyunAds.onRoleCreate(activity, roleId, roleName);
        }
    }

    public void onEvLogin(Activity activity, String userName, String userId) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + userName + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + userId);
        if (mAds != null) {
            mAds.onEvLogin(activity, userName, userId);
        }
        if (reyunAds != null) {
            reyunAds.onEvLogin(activity, userName, userId);
        }
    }

    /**
     * The transaction id is forwarded to the delegates but left out of the log line.
     */
    public void onEvPay(Activity activity, String transitionId, String accountId, String accountType, String money) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + accountId + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + accountType + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + money);
        if (mAds != null) {
            mAds.onEvPay(activity, transitionId, accountId, accountType, money);
        }
        if (reyunAds != null) {
            reyunAds.onEvPay(activity, transitionId, accountId, accountType, money);
        }
    }

    /**
     * Same fan-out as onEvPay. The difference lies in the delegates: KSAds, for example, sends no
     * ApiHelper request here.
     */
    public void onEvPayNoReport(Activity activity, String transitionId, String accountId, String accountType, String money) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + accountId + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + accountType + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + money);
        if (mAds != null) {
            mAds.onEvPayNoReport(activity, transitionId, accountId, accountType, money);
        }
        if (reyunAds != null) {
            reyunAds.onEvPayNoReport(activity, transitionId, accountId, accountType, money);
        }
    }

    public void onEvRegister(Activity activity, String userName, String userId) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + userName + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + userId);
        if (mAds != null) {
            mAds.onEvRegister(activity, userName, userId);
        }
        if (reyunAds != null) {
            reyunAds.onEvRegister(activity, userName, userId);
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

    /**
     * Answered by the main delegate alone; null when it was never created.
     */
    public String getPkg(Context context) {
        if (mAds != null) {
            return mAds.getPkg(context);
        } else {
            return null;
        }
    }

    /**
     * Also answered by the main delegate only; false when it is absent.
     */
    public boolean overWritePkg() {
        if (mAds != null) {
            return mAds.overWritePkg();
        } else {
            return false;
        }
    }
}
