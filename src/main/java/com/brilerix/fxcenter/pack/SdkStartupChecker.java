/*
 * Runs a periodic online-status check for the current user through a single shared instance. A
 * DelayedRunner fires after delayTime, and sendHeartbeat then posts a UserInfoRequest. On success,
 * the status in the reply may open an identity verification dialog or a message dialog on the
 * stored activity. After every reply, success or error, the runner's notifySubject is called.
 * isRunning makes repeated start, stop and cancel calls no-ops, and isDialogShow stops statuses 2
 * to 4 from opening a dialog while one of them is already showing.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import org.json.JSONObject;

public class SdkStartupChecker {
    /**
     * One runner is reused for every start; start and startWithDelay differ only in initResumable
     * versus initWithDelay.
     */
    public DelayedRunner currentTask = new DelayedRunner();
    public boolean isRunning = false;
    public int delayTime = 300;
    public boolean isDialogShow = false;
    public Activity activity;

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public final void sendHeartbeat() {
        // The same delayTime also goes into the request as its interval field.
        UserInfoRequest request = new UserInfoRequest(delayTime);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {

            @Override
            public void onSuccess(JHResponse result) {
                parseRetStatus(result);
                // Parsing runs before notifying the runner, so any dialog decision is made first.
                currentTask.notifySubject();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                currentTask.notifySubject();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The holder class is loaded on first access, so the instance is created lazily and once by
     * the JVM's class initialization.
     */
    public static class InstanceHolder {
        public static final SdkStartupChecker instance = new SdkStartupChecker();

        public static SdkStartupChecker getInstance() {
            return instance;
        }
    }

    public static SdkStartupChecker getInstance() {
        return InstanceHolder.getInstance();
    }
    
    public void stop() {
        if (!isRunning) return;
        isRunning = false;
        // stop pauses the runner, while cancel resets it.
        currentTask.pause();
    }
    
    public void startWithDelay() {
        if (isRunning) return;
        isRunning = true;
        currentTask.initWithDelay(delayTime)
                .setListener(new DelayedRunner.FinishListener() {
                    @Override
                    public void onTimeout(DelayedRunner runner) {
                        sendHeartbeat();
                    }
                })
                .start();
    }

    public void start() {
        if (isRunning) return;
        isRunning = true;
        currentTask.initResumable(delayTime)
                .setListener(new DelayedRunner.FinishListener() {
                    @Override
                    public void onTimeout(DelayedRunner runner) {
                        sendHeartbeat();
                    }
                })
                .start();
    }
    
    public void cancel() {
        if (!isRunning) return;
        isRunning = false;
        currentTask.reset();
    }

    /**
     * Must be set before a status 2 to 4 reply arrives, since every dialog is shown on this
     * activity.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    
    /**
     * Read when the runner is initialized in start or startWithDelay, and again on every heartbeat
     * request.
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public final void parseRetStatus(JHResponse response) {
        try {
            JSONObject retObject = new JSONObject(response.data);
            int status = retObject.getInt(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            String tips = null;
            // Response text becomes tips only when it is non-empty and differs from a decoded
            // placeholder; otherwise tips stays null.
            if (!TextUtils.isEmpty(response.msg) && !response.msg.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                tips = response.msg;
            }
            // Status 2 asks for identity verification, 3 shows tips, 4 shows tips with a finish
            // callback, and any other value does nothing.
            switch (status) {
                case 2:     // 实名认证
                    if (isDialogShow) return;
                    isDialogShow = true;
                    IdVerifyDialog.show(activity, false, new IdVerifyDialog.VerifyCallback() {
                        @Override
                        public void onResult(boolean success, String message) {
                            // The flag is cleared whether verification succeeds or fails; only a
                            // failure shows a message, falling back to default text when it is
                            // empty.
                            isDialogShow = false;
                            if (!success) {
                                final String defaultData = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
                                if (TextUtils.isEmpty(message)) {
                                    message = defaultData;
                                }
                                // 显示
                                MessageDialog.show(activity, message);
                            }
                        }
                        @Override
                        public void onCancel() {
                            isDialogShow = false;
                        }
                    });
                    break;
                case 3:
                    if (isDialogShow) return;
                    isDialogShow = true;
                    MessageDialog.show(activity, tips);
                    break;
                case 4:
                    if (isDialogShow) return;
                    isDialogShow = true;
                    // Status 4 substitutes default text when the reply gave no usable message.
                    if (TextUtils.isEmpty(tips))
                        tips = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
                    MessageDialog.show(activity, tips, true, new MessageDialog.FinishListener() {
                        @Override
                        public void onFinish() {
                            isDialogShow = false;
                        }
                    });
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any parse failure, such as a missing status key, is swallowed, and onSuccess still
            // notifies the runner.
            e.printStackTrace();
        }
    }
}
