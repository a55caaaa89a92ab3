/*
 * Receives SDK outcome events through @BusReceiver methods and relays them to game-supplied
 * listener objects by reflection, calling a method looked up by name with the event's fields. Each
 * receiver logs the event, returns silently if its listener is unset, and otherwise chooses
 * between two listener methods by a status value of 0 versus anything else. Listeners are plain
 * Objects set through setters, and reset drops them all together with the host link. Pay events
 * detour through a server query, whose PayQueryCallback later calls handleQueryResult to notify
 * payListener.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.http.params.MPayQueryParam;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.utils.ReflectUtils;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;
import com.brilerix.fxcenter.framework.xutils.x;

public class SdkEventHandler {

    public Object initListener;
    public Object loginListener;
    public Object logoutListener;
    public Object payListener;
    public Object switchListener;
    public Object exitListener;
    public Object submitListener;
    
    /**
     * Set by onReportPayload and cleared by setInitListener; while true, a successful init skips
     * the init listener's success call but still marks the SDK initialized.
     */
    public boolean silentMode = false;
    /**
     * Created and replaced by PayQueryCallback, and dismissed by reset.
     */
    public WebGameDialog dialog;
    /**
     * Used in onInitResult to resume a login requested before init; once reset nulls it, that
     * resume step is skipped.
     */
    public JHSdkImpl host;

    public SdkEventHandler(JHSdkImpl host) {
        this.host = host;
    }

    public void setInitListener(Object listener) {
        this.initListener = listener;
        // A new init listener means the next successful init is reported to it again.
        this.silentMode = false;
    }

    public void setLoginListener(Object listener) {
        this.loginListener = listener;
    }

    public void setLogoutListener(Object listener) {
        this.logoutListener = listener;
    }

    public void setSubmitListener(Object listener) {
        this.submitListener = listener;
    }

    public void setPayListener(Object listener) {
        this.payListener = listener;
    }

    public void setSwitchListener(Object listener) {
        this.switchListener = listener;
    }

    public void setExitListener(Object listener) {
        this.exitListener = listener;
    }

    @BusReceiver
    public void onPayResult(PayResult result) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + result.toString());
        // handleQueryResult reflects on payListener, so no query is sent while it is unset.
        if (payListener == null) {
            return;
        }
        MPayQueryParam param = new MPayQueryParam();
        x.http().post(param, new PayQueryCallback(this, result));
    }

    public void reset() {
        initListener = null;
        logoutListener = null;
        loginListener = null;
        switchListener = null;
        payListener = null;
        exitListener = null;
        submitListener = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        host = null;
    }

    @BusReceiver
    public void onReportPayload(ReportPayload payload) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + payload.toString());
        if (initListener == null) {
            return;
        }
        // For example, a payload arriving before the init result makes that later success silent
        // unless setInitListener is called again.
        silentMode = true;
        ReflectUtils.reflect(initListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), payload.toJson());
    }

    @BusReceiver
    public void onLoginResult(LoginResult result) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + result.toString());
        if (loginListener == null) {
            return;
        }
        // Login state is flagged before the listener runs, so the listener already sees the user
        // as logged in.
        if (result.getStatus() == 0) {
            JHSdkImpl.setLoggedIn(true);
            ReflectUtils.reflect(loginListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), result.getData());
        } else {
            // 错误回调
            ReflectUtils.reflect(loginListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), result.getCode(), result.getMessage());
        }
    }

    @BusReceiver
    public void onInitResult(InitResult result) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + result.toString());
        if (initListener == null) {
            return;
        }
        // The startup request flag is cleared for both outcomes, before any listener call.
        StartupController.setRequesting(false);
        if (result.getRet() == 0) {
            JHAds.getInstance().onEvActive(JHSdkImpl.getCurrentActivity());
            if (!this.silentMode) {
                ReflectUtils.reflect(initListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), result.toSessionJson());
            }
            JHSdkImpl.setInitialized(true);
            
            // The pending flag is cleared only when host is present, so after reset it stays set.
            if (JHSdkImpl.isLoginPending()) {
                if (host != null) {
                    host.loginIfPending();
                    JHSdkImpl.setLoginPending(false);
                }
            }
        } else {
            ReflectUtils.reflect(initListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), result.getInitCode(), result.getInitMsg());
        }
    }

    @BusReceiver
    public void onExitEvent(ExitResult result) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + result.toString());
        // With no exit listener, the current activity is finished and the process exits with
        // status 1; if there is no activity, nothing happens.
        if (exitListener == null) {
            if (JHSdkImpl.getCurrentActivity() != null) {
                JHSdkImpl.getCurrentActivity().finish();
                System.exit(1);
            }
            return;
        }
        if (result.getRet() == 0) {
            JHAds.getInstance().onExit(JHSdkImpl.getCurrentActivity());
            ReflectUtils.reflect(exitListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), result.getExitInfo());
        } else {
            ReflectUtils.reflect(exitListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), result.getExitCode(), result.getExitMsg());
        }
    }

    @BusReceiver
    public void onSubmitResult(ResultEnvelope result) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + result.toString());
        if (submitListener == null) {
            return;
        }
        // Success passes only the message, while failure passes the code and data.
        if (result.getStatus() == 0) {
            ReflectUtils.reflect(submitListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), result.getMessage());
        } else {
            ReflectUtils.reflect(submitListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), result.getCode(), result.getData());
        }
    }

    @BusReceiver
    public void onSwitchResult(SwitchResult result) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + result.toString());
        if (switchListener == null) {
            return;
        }
        if (result.getStatus() == 0) {
            JHSdkImpl.setLoggedIn(true);
            ReflectUtils.reflect(switchListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), result.getUserInfo());
        } else {
            ReflectUtils.reflect(switchListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), result.getSwitchCode(), result.getSwitchMsg());
        }
    }

    @BusReceiver
    public void onLogoutEvent(ShutdownEvent event) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (logoutListener == null) {
            return;
        }
        // The logged-out state and logout flag are set before the listener is told.
        JHSdkImpl.setLoggedIn(false);
        SDKData.setIsDoLogout(true);
        ReflectUtils.reflect(logoutListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
    }
    
    public final void handleQueryResult(PayResult payResult) {
        // Code 0 picks the first listener method and any other code picks the second; both receive
        // only the message.
        if (payResult.getCode() == 0) {
            ReflectUtils.reflect(payListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), payResult.getMessage());
        } else {
            ReflectUtils.reflect(payListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), payResult.getMessage());
        }
    }
}
