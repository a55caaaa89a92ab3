/*
 * Acts as the public SDK entry point: a lazily created singleton that passes every game-facing
 * call (init, login, logout, pay, info submission, account switch, exit, config, and Activity
 * lifecycle, result and permission events) to one JHSdkImpl, and logs a message before each call
 * except setLogoutCallback. Pay and info submission first hand their info object to its debugParam
 * with a confirm callback. Only on confirm is checkParam run, and only a passing check forwards
 * the request; a failing check reports through the caller's callback. Pay is also throttled, so
 * calls within 1500 ms of the last accepted pay are rejected at once.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.brilerix.fxcenter.core.api.callback.JHCallback;
import com.brilerix.fxcenter.core.api.callback.JHLogoutCallback;
import com.brilerix.fxcenter.core.api.callback.JHPayCallback;
import com.brilerix.fxcenter.framework.log.JHLog;
import com.brilerix.fxcenter.framework.log.LogFactory;
import com.brilerix.fxcenter.framework.view.common.ConfirmDialog;
import com.brilerix.fxcenter.pack.JHSdkImpl;
import com.brilerix.fxcenter.pack.StringDecryptor;

public class JHSdkApi implements IJHSdk {

    private static final String TAG = StringDecryptor.decodeString(
        new byte[]{},
        new byte[]{});
    /**
     * Shared by all callers and publicly reachable; every forwarding method below except
     * setLogoutCallback prints through it before delegating.
     */
    public static JHLog logger = LogFactory.getLog(StringDecryptor.decodeString(
        new byte[]{},
        new byte[]{}), true);
    /**
     * Millisecond timestamp of the last pay call that got past the throttle; static, so it is
     * shared process-wide, and starting at 0 lets the first call always pass because the gap is
     * the whole current epoch time.
     */
    private static long sLastPayCallTime = 0;
    /**
     * Minimum gap in milliseconds between accepted pay calls, e.g. accepted at 10000, a call at
     * 11200 has a gap of 1200 and is rejected, a call at 11600 has 1600 and passes.
     */
    private static final long PAY_CALL_INTERVAL = 1500l;
    /**
     * Every request ends up here; it is created once with the singleton, so its state lasts as
     * long as the shared instance.
     */
    private JHSdkImpl mSDKCore = new JHSdkImpl();

    /**
     * 单例
     */
    public static JHSdkApi getInstance() {
        // SingletonHolder is initialized on first access, so the instance and its JHSdkImpl are
        // built once, on demand, under the JVM's class-initialization locking.
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void sdkGameExit(final Activity mainAct, final JHCallback callback) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}));
        mSDKCore.sdkGameExit(mainAct, callback);
    }

    @Override
    public String sdkGetConfig(Activity mainAct) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}));
        return mSDKCore.sdkGetConfig(mainAct);
    }

    @Override
    public void sdkInit(final Activity mainAct, String appKey, final JHCallback callback) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}));
        // appKey is passed through unchecked; any validation is left to the implementation.
        mSDKCore.sdkInit(mainAct, appKey, callback);
    }

    @Override
    public void sdkLogin(final Activity mainAct, final JHCallback callback) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}));
        mSDKCore.sdkLogin(mainAct, callback);
    }

    @Override
    public void sdkLogout(Activity mainAct) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}));
        mSDKCore.sdkLogout(mainAct);
    }

    @Override
    public void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, 
            new byte[]{}));
        // Hosts must forward their Activity's result, intent, permission and lifecycle callbacks
        // through these methods for the implementation to receive them.
        mSDKCore.sdkOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void sdkOnConfigurationChanged(Activity mainAct, Configuration newConfig) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnConfigurationChanged(mainAct, newConfig);
    }

    @Override
    public void sdkOnCreate(Activity mainAct) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnCreate(mainAct);
    }

    @Override
    public void sdkOnDestroy(Activity mainAct) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnDestroy(mainAct);
    }

    @Override
    public void sdkOnNewIntent(Activity activity, Intent intent) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnNewIntent(activity, intent);
    }

    @Override
    public void sdkOnPause(Activity mainAct) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnPause(mainAct);
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode,
        String[] permissions, int[] grantResults) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        // Arrays are handed over as given, so the implementation sees the same permissions and
        // grantResults instances.
        mSDKCore.sdkOnRequestPermissionsResult(activity, requestCode, permissions,
            grantResults);
    }

    @Override
    public void sdkOnRestart(Activity mainAct) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnRestart(mainAct);
    }

    @Override
    public void sdkOnResume(Activity mainAct) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnResume(mainAct);
    }

    @Override
    public void sdkOnStart(Activity mainAct) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnStart(mainAct);
    }

    @Override
    public void sdkOnStop(Activity mainAct) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}));
        mSDKCore.sdkOnStop(mainAct);
    }

    @Override
    public void sdkPay(final Activity mainAct, final JHPayInfo payInfo,
        final JHPayCallback callback) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}));
        long currentTime = System.currentTimeMillis();
        // Rejected calls return before the timestamp is updated, so the window is measured from
        // the last accepted call and rapid retries do not extend it; callback must be non-null
        // here.
        if ((currentTime - sLastPayCallTime) < PAY_CALL_INTERVAL) {
            callback.onFail(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            return;
        }

        // Recorded before debugParam and checkParam, so a pay that is later cancelled or fails
        // validation still opens a new 1500 ms window.
        sLastPayCallTime = currentTime;
        // Payment continues only from onConfirm, after debugParam has had the activity and decided
        // to confirm.
        payInfo.debugParam(mainAct, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // On a failed check, onFail gets only a message, unlike sdkSubmitInfo, which also
                // passes a code.
                if (payInfo.checkParam()) {
                    mSDKCore.sdkPay(mainAct, payInfo, callback);
                }
                else {
                    callback.onFail(StringDecryptor.decodeString(
                        new byte[]{}, new byte[]{}));
                }
            }

            // Cancelling forwards nothing and invokes no callback, so the caller never gets a
            // result for this pay.
            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void sdkSubmitInfo(final Activity mainAct, final JHSubmitInfo submitInfo,
        final JHCallback callback) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}));
        // Follows the same confirm-then-check flow as sdkPay but without the time throttle.
        submitInfo.debugParam(mainAct, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (submitInfo.checkParam()) {
                    mSDKCore.sdkSubmitInfo(mainAct, submitInfo, callback);
                }
                else {
                    // Reports failure with code 102 plus a message.
                    callback.onFail(102, StringDecryptor.decodeString(
                        new byte[]{}, new byte[]{}));
                }
            }

            // As with pay, a cancel leaves the callback uncalled.
            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void sdkSwitchAccount(Activity activity, JHCallback callback) {
        logger.print(StringDecryptor.decodeString(
            new byte[]{}, new byte[]{}));
        mSDKCore.sdkSwitchAccount(activity, callback);
    }

    @Override
    public void setLogoutCallback(JHLogoutCallback logoutCallback) {
        // Only registration is delegated here, with no log line.
        mSDKCore.setLogoutCallback(logoutCallback);
    }

    // 私有构造方法
    private JHSdkApi() {
    }

    // 单例辅助类
    public static class SingletonHolder {
        private static final JHSdkApi INSTANCE = new JHSdkApi();

        /**
         * Private so the holder exists only to carry INSTANCE.
         */
        private SingletonHolder() {
        }
    }
}
