/*
 * Declares what an ads attribution reporter must handle. initAds receives the app and channel ids,
 * a device id, extra name-to-value params and a debug flag. The other methods receive login,
 * register, role, payment, activity-lifecycle and exit events, each with the calling Activity.
 * getPkg and overWritePkg together let an implementation supply a package name that replaces the
 * channel's.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * 广告归因上报
 */
public interface IAds {

    /**
     * params has the same String-to-String shape that PlatformConfig builds from its ad_params.
     * keys.
     */
    void initAds(Context context, String appId, String channelId, String oaid, Map<String, String> params, boolean isDebug);

    void onRoleCreate(Activity activity, String roleId, String roleName);

    void onEvLogin(Activity activity, String userName, String userId);

    void onEvRegister(Activity activity, String userName, String userId);

    void onEvPay(Activity activity, String transitionId, String accountId, String accountType, String money);

    void onEvPayNoReport(Activity activity, String transitionId, String accountId, String accountType, String money);

    void onEvActive(Activity activity);

    void onEvPause(Activity activity);

    void onEvResume(Activity activity);

    void onExit(Activity activity);

    /** 渠道包名 */
    String getPkg(Context context);

    /** 是否用 getPkg 覆盖渠道包名 */
    boolean overWritePkg();
}
