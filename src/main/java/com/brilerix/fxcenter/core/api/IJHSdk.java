/*
 * Declares what the SDK offers a game: account, pay, role report, exit and config calls, plus one
 * hook for each Activity callback the game forwards. Every method except sdkGetConfig returns
 * void, so results can reach the game only through the JHCallback, JHPayCallback or
 * JHLogoutCallback it passes in.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.brilerix.fxcenter.core.api.callback.JHCallback;
import com.brilerix.fxcenter.core.api.callback.JHLogoutCallback;
import com.brilerix.fxcenter.core.api.callback.JHPayCallback;

/**
 * SDK 对游戏提供的接口
 */
public interface IJHSdk {

    void sdkInit(Activity activity, String appKey, JHCallback callback);

    void sdkLogin(Activity activity, JHCallback callback);

    void sdkLogout(Activity activity);

    void sdkSwitchAccount(Activity activity, JHCallback callback);

    void sdkPay(Activity activity, JHPayInfo payInfo, JHPayCallback callback);

    void sdkSubmitInfo(Activity activity, JHSubmitInfo submitInfo, JHCallback callback);

    void sdkGameExit(Activity activity, JHCallback callback);

    /** SDK 配置 (JSON) */
    String sdkGetConfig(Activity activity);

    void setLogoutCallback(JHLogoutCallback callback);

    /**
     * Each sdkOn* hook takes the same arguments as the Activity callback it mirrors, with the
     * Activity first.
     */
    void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void sdkOnConfigurationChanged(Activity activity, Configuration newConfig);

    void sdkOnCreate(Activity activity);

    void sdkOnDestroy(Activity activity);

    void sdkOnNewIntent(Activity activity, Intent intent);

    void sdkOnPause(Activity activity);

    void sdkOnRestart(Activity activity);

    void sdkOnResume(Activity activity);

    void sdkOnStart(Activity activity);

    void sdkOnStop(Activity activity);

    void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
