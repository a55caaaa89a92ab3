package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.http.params.MPayQueryParam;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.utils.ReflectUtils;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;
import com.brilerix.fxcenter.framework.xutils.x;

public class SdkEventHandler {

    public Object payListener;
    public Object loginListener;
    public Object logoutListener;
    public Object queryListener;
    public Object switchListener;
    public Object closeListener;
    public Object exitListener;
    
    public boolean silentMode = false;
    public WebGameDialog dialog;
    public JHSdkImpl host;

    public SdkEventHandler(JHSdkImpl servant) {
        this.host = servant;
    }

    public void setPayListener(Object state) {
        this.payListener = state;
        this.silentMode = false;
    }

    public void setLoginListener(Object state) {
        this.loginListener = state;
    }

    public void setLogoutListener(Object state) {
        this.logoutListener = state;
    }

    public void setExitListener(Object state) {
        this.exitListener = state;
    }

    public void setQueryListener(Object state) {
        this.queryListener = state;
    }

    public void setSwitchListener(Object state) {
        this.switchListener = state;
    }

    public void setCloseListener(Object state) {
        this.closeListener = state;
    }

    @BusReceiver
    public void onQueryEvent(PayResult pr) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + pr.toString());
        if (queryListener == null) {
            return;
        }
        MPayQueryParam param = new MPayQueryParam();
        x.http().post(param, new PayQueryCallback(this, pr));
    }

    public void reset() {
        payListener = null;
        logoutListener = null;
        loginListener = null;
        switchListener = null;
        queryListener = null;
        closeListener = null;
        exitListener = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        host = null;
    }

    @BusReceiver
    public void onPayStart(ReportPayload rp) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + rp.toString());
        if (payListener == null) {
            return;
        }
        silentMode = true;
        ReflectUtils.reflect(payListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), rp.toJson());
    }

    @BusReceiver
    public void onLoginResult(LoginResult result) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + result.toString());
        if (loginListener == null) {
            return;
        }
        if (result.getStatus() == 0) {
            JHSdkImpl.setLoggedIn(true);
            ReflectUtils.reflect(loginListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), result.getData());
        } else {
            // 错误回调
            ReflectUtils.reflect(loginListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), result.getCode(), result.getMessage());
        }
    }

    @BusReceiver
    public void onPayResult(InitResult ir) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + ir.toString());
        if (payListener == null) {
            return;
        }
        StartupController.setRequesting(false);
        if (ir.getRet() == 0) {
            JHAds.getInstance().onEvActive(JHSdkImpl.getCurrentActivity());
            if (!this.silentMode) {
                ReflectUtils.reflect(payListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), ir.toSessionJson());
            }
            JHSdkImpl.setInitialized(true);
            
            if (JHSdkImpl.isLoginPending()) {
                if (host != null) {
                    host.loginIfPending();
                    JHSdkImpl.setLoginPending(false);
                }
            }
        } else {
            ReflectUtils.reflect(payListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), ir.getInitCode(), ir.getInitMsg());
        }
    }

    @BusReceiver
    public void onExitEvent(ExitResult er) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + er.toString());
        if (closeListener == null) {
            if (JHSdkImpl.getCurrentActivity() != null) {
                JHSdkImpl.getCurrentActivity().finish();
                System.exit(1);
            }
            return;
        }
        if (er.getRet() == 0) {
            JHAds.getInstance().onExit(JHSdkImpl.getCurrentActivity());
            ReflectUtils.reflect(closeListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), er.getExitInfo());
        } else {
            ReflectUtils.reflect(closeListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), er.getExitCode(), er.getExitMsg());
        }
    }

    @BusReceiver
    public void onCloseEvent(ResultEnvelope re) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + re.toString());
        if (exitListener == null) {
            return;
        }
        if (re.getStatus() == 0) {
            ReflectUtils.reflect(exitListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), re.getMessage());
        } else {
            ReflectUtils.reflect(exitListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), re.getCode(), re.getData());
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
    public void onLogoutEvent(ShutdownEvent sd) {
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (logoutListener == null) {
            return;
        }
        JHSdkImpl.setLoggedIn(false);
        SDKData.setIsDoLogout(true);
        ReflectUtils.reflect(logoutListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
    }
    
    public final void handleQueryResult(PayResult payResult) {
        if (payResult.getCode() == 0) {
            ReflectUtils.reflect(queryListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), payResult.getMessage());
        } else {
            ReflectUtils.reflect(queryListener).method(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), payResult.getMessage());
        }
    }
}
