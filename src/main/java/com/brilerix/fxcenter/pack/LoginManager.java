/*
 * login shows an auto-login dialog when a last login is stored, and the login dialog otherwise;
 * switchAccount goes straight to the login dialog. The pages report back through the on*Success
 * and on*Error methods, which all lead to onSuccess or onFailure. onSuccess stores the user in
 * SDKData, records the login, sends ad events and posts the result on the Bus. The switching flag,
 * set by whichever entry point ran last, decides whether results are posted as SwitchInfo or
 * MGLoginResult. closeDialogs runs before any new dialog is opened, so only one of the two dialog
 * fields is in use at a time.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xbus.Bus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录与切换账号：打开登录界面，收下各页面的登录结果，保存用户并通知游戏
 * 登录方式：1 自动登录，2 账号登录，3 注册，4 手机号登录
 */
public class LoginManager {

    /**
     * Set by login and switchAccount and used as the parent for dialogs and ad events; release
     * clears it, so one of those entry points must run again before a dialog is shown.
     */
    public Activity activity;
    public OrderDialog loginDialog;
    public LoadingDialog autoLoginDialog;
    // 为 true 时结果按切换账号发出
    public boolean switching = false;

    /**
     * 登录：有上次登录的账号时自动登录，否则打开登录界面
     */
    public void login(Activity activity) {
        this.activity = activity;
        // The flag outlives a single call, so it is reset here; otherwise a plain login after
        // switchAccount would post SwitchInfo.
        this.switching = false;
        PaymentInfo lastLogin = LoginHistory.getLastLogin();
        if (lastLogin == null) {
            showLoginDialog();
            return;
        }
        closeDialogs();
        // The listener covers the user choosing to switch accounts during auto-login:
        // showLoginDialog closes this loading dialog and opens the login dialog in its place.
        autoLoginDialog = new LoadingDialog(activity, this, lastLogin, new LoadingDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // 自动登录时点“切换账号”
                showLoginDialog();
            }
        });
        autoLoginDialog.showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
    }

    /**
     * 切换账号：直接打开登录界面
     */
    public void switchAccount(Activity activity) {
        this.activity = activity;
        this.switching = true;
        showLoginDialog();
    }

    /**
     * 注销：关闭登录界面，发出注销事件
     */
    public void postLogoutEvent(Activity activity) {
        // Only the dialogs are closed and an ExitEvent posted; the stored SDKData user and the
        // login history stay as they are.
        closeDialogs();
        Bus.getDefault().post(new ExitEvent());
    }

    public void release() {
        closeDialogs();
        activity = null;
    }

    public final void showLoginDialog() {
        // Closing first keeps the previous dialog from staying on screen untracked once the field
        // is overwritten.
        closeDialogs();
        loginDialog = new OrderDialog(activity, this);
        loginDialog.showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
    }

    public final void closeDialogs() {
        // Only a dialog that is showing is dismissed, but both fields are cleared either way so
        // later checks see no dialog.
        if (autoLoginDialog != null && autoLoginDialog.isShowing()) {
            autoLoginDialog.dismiss();
        }
        autoLoginDialog = null;
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;
    }

    /** 自动登录成功 */
    public void onAutoLoginSuccess(int loginType, JHResponse response, String password) {
        onSuccess(loginType, response, password);
    }

    /** 自动登录失败 */
    public void onAutoLoginError(int loginType, Throwable error) {
        onFailure(error);
    }

    /** 账号登录成功 */
    public void onLoginSuccess(int loginType, JHResponse response, String password) {
        onSuccess(loginType, response, password);
    }

    /** 账号登录失败 */
    public void onLoginError(int loginType, Throwable error) {
        onFailure(error);
    }

    /** 注册成功 */
    public void onRegisterSuccess(int loginType, JHResponse response, String password) {
        onSuccess(loginType, response, password);
    }

    /** 注册失败 */
    public void onRegisterError(int loginType, Throwable error) {
        onFailure(error);
    }

    /** 手机号登录成功（没有密码） */
    public void onPhoneLoginSuccess(int loginType, JHResponse response) {
        onSuccess(loginType, response, null);
    }

    /** 手机号登录失败 */
    public void onPhoneLoginError(int loginType, Throwable error) {
        onFailure(error);
    }

    /** 用户关闭了登录界面 */
    public void onLoginDialogClosed() {
        closeDialogs();
        // Closing the dialog is reported as failure code 103 on the same route as other failures,
        // so the game still receives a result for the attempt.
        postFailure(103, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
    }

    public final void onSuccess(int loginType, JHResponse response, String password) {
        String userId;
        String userName;
        String token;
        try {
            // All three required fields are read before anything is written, so if one is missing
            // SDKData is left untouched and the attempt ends in onFailure.
            JSONObject data = new JSONObject(response.data);
            userId = data.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            userName = data.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            token = data.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            SDKData.setSdkUserId(userId);
            SDKData.setSdkUserName(userName);
            SDKData.setSdkUserToken(token);
            // The two optional fields are applied only when present; the second is stored as true
            // only when its value is exactly 1.
            if (data.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                SDKData.setFloatWindowData(data.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            }
            if (data.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                SDKData.setFwGameSwitchStatus(data.getInt(StringDecryptor.decodeString(new byte[]{}, new byte[]{})) == 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure goes through onFailure, so the game receives code 101 and the
            // dialogs are closed.
            onFailure(e);
            return;
        }
        // 手机号登录没有密码，不记入登录记录
        if (!TextUtils.isEmpty(password)) {
            // recordLogin reads the user id and token just written to SDKData above, so it has to
            // come after those writes.
            LoginHistory.recordLogin(userName, password);
        }
        // Type 3 is registration, which also sends a register event before the login event that
        // every successful type sends.
        if (loginType == 3) {
            JHAds.getInstance().onEvRegister(activity, userName, userId);
        }
        JHAds.getInstance().onEvLogin(activity, userName, userId);
        // The dialogs are closed before the result is posted.
        closeDialogs();

        // Starts from a decoded fallback, which is posted if building the JSON fails.
        String userInfo = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), userId);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), userName);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), token);
            userInfo = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both result types carry the same JSON of user id, user name and token; only the event
        // class differs.
        if (switching) {
            Bus.getDefault().post(SwitchInfo.fromData(userInfo));
        } else {
            Bus.getDefault().post(MGLoginResult.fromData(userInfo));
        }
    }

    public final void onFailure(Throwable error) {
        String message = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
        // The server's text replaces the default only for a ServerException with a non-empty
        // message; any other error, including a JSONException from onSuccess, gets the default.
        if (error instanceof ServerException && !TextUtils.isEmpty(((ServerException) error).getServerMsg())) {
            message = ((ServerException) error).getServerMsg();
        }
        closeDialogs();
        // Every error route reports code 101.
        postFailure(101, message);
    }

    public final void postFailure(int code, String message) {
        // Follows the same switching rule as onSuccess, so a failure reaches the game as the kind
        // of result it is waiting for.
        if (switching) {
            Bus.getDefault().post(SwitchInfo.fromCode(code, message));
        } else {
            Bus.getDefault().post(MGLoginResult.create(code, message));
        }
    }
}
