/*
 * Drives SDK start-up from the first start call to the finish callback. start optionally shows a
 * splash dialog and posts a device-info request. A successful response is parsed either right away
 * or, when the splash is up, from the splash's finish listener once it is dismissed after a
 * minimum display time. The parsed JSON updates the device id, SDKData settings and a startup
 * delay, may launch the game activity, and may show an update prompt, then a notice or alert,
 * before finishFlow. Failures are reported on the Bus as InitResult codes: 101 for request or
 * empty-response errors, 102 for errors while applying the config.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.api.JHGameActivity;
import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 启动流程控制器：显示启动画面、根据配置弹出提示、展示公告并决定是否直接启动游戏。
 * <p>
 * 整个初始化流程为：发起设备信息请求 -> 根据响应处理配置 -> 展示提示/公告 -> 触发完成回调。
 */
public class StartupController {
    /**
     * Last successful response, kept so the splash dialog's finish listener can parse it after the
     * splash closes.
     */
    public JHResponse response;
    /** 当前所在的 Activity，用于展示弹窗和构建启动意图 */
    public Activity activity;
    /** 初始化流程结束时的回调 */
    public FinishCallback finishCallback;
    /** 启动加载弹窗 */
    public SplashDialog splashDialog;
    /** 公告弹窗 */
    public WebGameDialog noticeDialog;
    /** 提示弹窗 */
    public WebGameDialog alertDialog;
    /** 启动画面最短展示时长（毫秒） */
    public final static int MIN_DISPLAY_MS = 1500;
    /**
     * 防并发：标记置位后，重复的 start 调用直接忽略。
     */
    public static boolean requesting = false;
    /**
     * Counts non-server request failures on this controller instance, and drives the back-off in
     * handleError.
     */
    public int retryCount = 0;
    public static final int MAX_RETRIES = 2;
    /**
     * Bound to the main looper so delayed dismissals and retries run on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so it holds the show time of the most recent splash across all controllers.
     */
    public static long splashShownAt;

    /** 仅首次启动时显示启动页 */
    public static boolean showSplash = true;

    public interface FinishCallback {
        void onFinish();
    }

    /**
     * The field is cleared even when the dialog was not showing, so the next showSplashDialog
     * builds a fresh dialog and listener.
     */
    public void dismissSplashDialog() {
        if (splashDialog != null && splashDialog.isShowing()) {
            splashDialog.dismiss();
        }
        splashDialog = null;
    }

    /**
     * 判断是否应当展示启动加载页，由平台配置控制。
     */
    public final boolean isSplashEnabled() {
        // Throws NullPointerException if the platform config returns no value.
        String splashSetting = SDKApplication.getPlatformConfig().getShowSplash();
        // 平台配置与该值相等时才显示启动页
        return splashSetting.equals(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
    }

    /**
     * 发送设备信息请求以拉取远端配置。
     */
    public final void requestConfig() {
        DeviceInfoRequest configRequest = new DeviceInfoRequest();
        // Each call sends a new DeviceInfoRequest; cancellation and completion are ignored, and
        // only success and error move the flow on.
        x.http().post(configRequest, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable exception, boolean flag) {
                handleError(exception);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(JHResponse result) {
                handleResponse(result);
            }
        });
    }

    public final void showSplashDialog() {
        // When the platform config disables the splash, nothing is created and splashShownAt is
        // left unchanged.
        if (!isSplashEnabled()) return;
        if (splashDialog == null) {
            splashDialog = new SplashDialog(activity, new SplashDialog.OnFinishListener() {
                @Override
                public void onFinish() {
                    // Parsing happens here only if a response has already arrived; handleResponse
                    // relies on this listener when it dismisses a showing splash.
                    if (response != null) parseResponse(response);
                }
            });
        }
        try {
            if (!splashDialog.isShowing()) {
                splashDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recorded after the show attempt, whether or not show succeeded.
        splashShownAt = System.currentTimeMillis();
    }

    public final void handleResponse(JHResponse response) {
        JHSdkImpl.log.print(response.toString());
        this.response = response;
        // If the splash is showing, parsing is left to its finish listener. Example: splash shown
        // at 0 ms and response at 600 ms, so elapsed is 600 and dismissal is posted 900 ms later;
        // at 1600 ms elapsed the dialog is dismissed at once.
        if (isSplashEnabled() && splashDialog != null && splashDialog.isShowing()) {
            long elapsed = System.currentTimeMillis() - splashShownAt;
            if (elapsed > MIN_DISPLAY_MS) {
                dismissSplashDialog();
                return;
            }
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissSplashDialog();
                }
            }, MIN_DISPLAY_MS - elapsed);
            return;
        }
        // No splash is showing, so the response is parsed directly.
        parseResponse(this.response);
    }

    /**
     * 设置请求进行中标记。
     */
    public synchronized static void setRequesting(boolean value) {
        requesting = value;
    }

    /**
     * 对外入口：开始执行初始化流程。
     *
     * @param activity       当前 Activity
     * @param finishCallback 完成后的回调
     */
    public void start(final Activity activity, FinishCallback finishCallback) {
        // Activity and callback are replaced before the requesting check, so an ignored repeat
        // call still changes where dialogs appear and which callback finishFlow runs.
        this.activity = activity;
        this.finishCallback = finishCallback;
        if (requesting) return;
        // start never clears this flag; setRequesting is the shown way to allow another start.
        requesting = true;
        // 仅首次调用时显示启动页
        if (showSplash) {
            showSplashDialog();
        }
        // showSplash is static, so after the first start in the process no later start shows the
        // splash, even on a new controller.
        showSplash = false;
        requestConfig();
    }

    public final void handleError(Throwable exception) {
        // A server-side error is reported once with the server message and is not retried.
        if (exception instanceof ServerException) {
            Bus.getDefault().post(InitResult.fromCodeAndMsg(101,
                    ((ServerException) exception).getServerMsg()));
        } else {
            retryCount++;
            // With MAX_RETRIES of 2, the first failure retries after 1000 ms, the second after
            // 2000 ms, and the third posts code 101 with the exception message.
            if (retryCount <= MAX_RETRIES) {
                int delay = retryCount * 1000;
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestConfig();
                    }
                }, delay);
            } else {
                Bus.getDefault().post(InitResult.fromCodeAndMsg(101, exception.getMessage()));
            }
        }
    }

    public final void launchGameActivity() {
        Intent intent = new Intent(activity, JHGameActivity.class);
        // Starts JHGameActivity with an empty extras bundle.
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }

    public final void showNotices(JSONObject data) {
        try {
            if (data.has(StringDecryptor.decodeString(new byte[]{},new byte[]{}))) {
                String notice = data.getString(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
                // A non-empty notice wins: the alert key is not checked, and finishFlow waits
                // until the notice dialog reports finish.
                if (!TextUtils.isEmpty(notice)) {
                    if (noticeDialog != null && noticeDialog.isShowing()) {
                        noticeDialog.dismiss();
                    }
                    // Any earlier notice dialog is closed and dropped before a new one replaces
                    // it.
                    noticeDialog = null;
                    noticeDialog = new WebGameDialog(activity, notice, new WebGameDialog.FinishListener() {
                        @Override
                        public void onFinish() {
                            finishFlow();
                        }
                    });
                    noticeDialog.show();
                    return;
                }
            }
            if (data.has(StringDecryptor.decodeString(new byte[]{},new byte[]{}))) {
                String alert = data.getString(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
                if (!TextUtils.isEmpty(alert)) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    alertDialog = null;
                    alertDialog = new WebGameDialog(activity, alert, new WebGameDialog.FinishListener() {
                        @Override
                        public void onFinish() {
                            // ignore
                        }
                    });
                    alertDialog.show();
                    // The alert's own finish is ignored, and finishFlow runs right after the alert
                    // is shown.
                    finishFlow();
                    return;
                }
            }
        } catch (JSONException e) {
            // Even after a JSON error the method falls through to finishFlow, so start-up still
            // completes.
            e.printStackTrace();
        }
        finishFlow();
    }

    public final void applyParsedSetting(JSONObject data) {
        if (data.has(StringDecryptor.decodeString(new byte[]{},new byte[]{}))) {
            try {
                String interval = data.getString(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
                // A non-numeric value throws NumberFormatException, which is not caught here and
                // reaches the catch in applyConfig, posting code 102.
                int intervalValue = Integer.parseInt(interval);
                SdkStartupChecker.getInstance().setDelayTime(intervalValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void parseResponse(JHResponse result) {
        try{
            // An empty body or one equal to the decoded literal is treated as a failed init.
            if (TextUtils.isEmpty(result.data) || result.data.equals(StringDecryptor.decodeString(new byte[]{},new byte[]{}))) {
                Bus.getDefault().post(InitResult.fromCodeAndMsg(
                        101,
                        StringDecryptor.decodeString(new byte[]{},new byte[]{})
                ));
                return;
            }
            JSONObject json = new JSONObject(result.data);
            applyConfig(json);
        }catch (Exception e) {
            e.printStackTrace();
            Bus.getDefault().post(InitResult.fromCodeAndMsg(
                    101,
                    StringDecryptor.decodeString(new byte[]{},new byte[]{})
            ));
        }
    }

    public final void applyConfig(final JSONObject data) {
        try {
            if (data.has(StringDecryptor.decodeString(new byte[]{},new byte[]{}))) {
                // An empty value makes the provider store its own device id as the fallback id;
                // otherwise the server value is stored.
                String gidStr = data.getString(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
                if (TextUtils.isEmpty(gidStr)) {
                    DeviceIdProvider.getInstance().updateFallbackId(
                            DeviceIdProvider.getInstance().getDeviceId()
                    );
                } else {
                    DeviceIdProvider.getInstance().updateFallbackId(gidStr);
                }
            }

            if (data.has(StringDecryptor.decodeString(new byte[]{},new byte[]{}))) {
                SDKData.setUserHorsePrompt(data.getString(StringDecryptor.decodeString(new byte[]{},new byte[]{})));
            }
            if (data.has(StringDecryptor.decodeString(new byte[]{},new byte[]{}))) {
                SDKData.setUserAgreement(data.getString(StringDecryptor.decodeString(new byte[]{},new byte[]{})));
            }
            if (data.has(StringDecryptor.decodeString(new byte[]{},new byte[]{}))) {
                SDKData.setUserFindPwd(data.getString(StringDecryptor.decodeString(new byte[]{},new byte[]{})));
            }
            if (data.has(StringDecryptor.decodeString(new byte[]{},new byte[]{}))) {
                SDKData.setKf(data.getString(StringDecryptor.decodeString(new byte[]{},new byte[]{})));
            }

            if (data.has(StringDecryptor.decodeString(new byte[]{},new byte[]{}))) {
                int loginFlag = data.getInt(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
                // Launching the game does not end this method; the setting, prompts and finishFlow
                // still run afterwards.
                if (loginFlag == 1) {
                    // 标记为 1 时直接启动游戏 Activity
                    launchGameActivity();
                }
            }

            applyParsedSetting(data);

            // 根据配置决定是否先弹出提示框
            showPromptDialog(data);

        } catch (Exception e) {
            e.printStackTrace();
            Bus.getDefault().post(InitResult.fromCodeAndMsg(
                    102,
                    StringDecryptor.decodeString(new byte[]{},new byte[]{})
            ));
        }
    }

    public final void showPromptDialog(final JSONObject data) {
        try {
            // An update prompt is considered only when all three keys are present; any updateType
            // other than 1 or 2 goes straight to the notices.
            if (data.has(StringDecryptor.decodeString(new byte[]{},new byte[]{})) && data.has(StringDecryptor.decodeString(new byte[]{},new byte[]{})) && data.has(StringDecryptor.decodeString(new byte[]{},new byte[]{}))) {
                int updateType = data.getInt(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
                String apkUrl = data.getString(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
                String updateMessage = data.getString(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
                if (updateType == 1) {
                    // Types 1 and 2 differ only in the boolean passed to showDialog; both continue
                    // to showNotices when the dialog finishes.
                    UpdatePromptHelper.showDialog(activity, false, apkUrl, updateMessage,
                            new ApkDownloadDialog.OnFinishListener() {
                                @Override
                                public void onFinish() {
                                    showNotices(data);
                                }
                            });
                    return;
                } else if (updateType == 2) {
                    UpdatePromptHelper.showDialog(activity, true, apkUrl, updateMessage,
                            new ApkDownloadDialog.OnFinishListener() {
                                @Override
                                public void onFinish() {
                                    showNotices(data);
                                }
                            });
                    return;
                }
            }
            showNotices(data);
        } catch (JSONException e) {
            e.printStackTrace();
            // Only JSON errors are caught here; other exceptions propagate to the caller.
            Bus.getDefault().post(InitResult.fromCodeAndMsg(
                    102,
                    StringDecryptor.decodeString(new byte[]{},new byte[]{})
            ));
        }
    }

    public final void finishFlow() {
        // The first-active flag is cleared before the callback, so it reads false while the
        // callback runs.
        if (SDKData.getSdkFirstActive()) {
            SDKData.setSdkFirstActive(false);
        }
        if (finishCallback != null) {
            finishCallback.onFinish();
        }
    }
}
