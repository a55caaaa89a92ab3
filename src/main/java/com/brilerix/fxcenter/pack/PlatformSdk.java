/*
 * Per-Activity contract that a channel SDK fills in: account actions (login, switchAccount,
 * logout), role reporting, payment and exit, plus one method for each Activity lifecycle callback
 * and for activity and permission results. A host Activity can forward every event it receives
 * through it. Every method takes the Activity concerned, and prePay is the only one that returns a
 * value.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.HashMap;

/**
 * 渠道 SDK 的接口；SDK 自有平台的实现是 GameSdkImpl
 */
public interface PlatformSdk {

    void init(Activity activity);

    /** 支付前由渠道给出的附加数据，可为空 */
    String prePay(Activity activity);

    void submitInfo(Activity activity, HashMap<String, String> roleInfo);

    void login(Activity activity);

    void switchAccount(Activity activity);

    void logout(Activity activity);

    void pay(Activity activity, HashMap<String, String> payInfo);

    void exitGame(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
