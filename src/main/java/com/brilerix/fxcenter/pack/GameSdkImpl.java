/*
 * Connects the game-facing PlatformSdk calls to an event bus and reports every outcome as a bus
 * event rather than a return value. init must run first: it stores the activity, creates the float
 * window, login and pay helpers, registers the float window on the default bus and posts the first
 * init event. Request methods check JHSdkImpl's init and login state, then either post a failure
 * event or post an operation-started event and pass the call to a helper. The @BusReceiver
 * methods, which need this object registered on the default bus, turn the helper events into
 * outward result events and post operation-finished. Lifecycle callbacks show or hide the float
 * window, and on destroy or a finishing stop they release all three helpers.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.log.JHLog;
import com.brilerix.fxcenter.framework.log.LogFactory;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

import java.util.HashMap;

/**
 * 通用支付sdk实现
 */
public class GameSdkImpl implements PlatformSdk {
    public static final String TAG = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    public static JHLog logger = LogFactory.getLog(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), true);

    /**
     * Set in init and cleared to null by release, so the lifecycle callbacks check for null before
     * using it.
     */
    public FloatWindowManager floatWindow;
    public LoginManager accountManager;
    /**
     * Its show(activity, params) is what handles a payment request once pay's checks pass.
     */
    public CaptchaDialogPresenter payManager;
    public Activity activity;

    /**
     * 初始化
     */
    @Override
    public void init(Activity activity) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.floatWindow = new FloatWindowManager(activity);
        // Only the float window is registered here, so it can receive bus events. The other two
        // helpers are not registered.
        Bus.getDefault().register(this.floatWindow);
        this.accountManager = new LoginManager();
        this.payManager = new CaptchaDialogPresenter();
        // Init reports back through the bus: this empty ApiResult reaches onInitEvent, which
        // reposts it wrapped as an InitResult.
        Bus.getDefault().post(ApiResult.empty());
    }

    @Override
    public String prePay(Activity activity) {
        // Always returns null. No pre-pay data is produced here.
        return null;
    }

    @Override
    public void submitInfo(Activity activity, HashMap<String, String> params) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + params.toString());
    }

    @Override
    public void login(Activity activity) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        // When init has not happened, a code-102 login result is posted directly. No started event
        // is posted on this path, but onLoginEvent still posts operation-finished for it.
        if (!JHSdkImpl.isInitialized()) {
            Bus.getDefault().post(MGLoginResult.create(102, StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        } else {
            // The started event is paired with the operation-finished that onLoginEvent posts when
            // the login result arrives.
            Bus.getDefault().post(EventFactory.operationStarted());
            this.accountManager.login(activity);
        }
    }

    @Override
    public void switchAccount(Activity activity) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (!JHSdkImpl.isInitialized()) {
            // Has the same not-initialized handling as login, using code 102, but exits early with
            // return instead of an else branch.
            Bus.getDefault().post(SwitchInfo.fromCode(102, StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            return;
        }
        Bus.getDefault().post(EventFactory.operationStarted());
        this.accountManager.switchAccount(activity);
    }

    @Override
    public void logout(Activity activity) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        // Unlike the other requests, logout has no init check and posts no started event before
        // handing off.
        this.accountManager.postLogoutEvent(activity);
    }

    @Override
    public void pay(Activity activity, HashMap<String, String> params) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + params.toString());
        // Both guards post a code-1 failure ResultInfo, which onPayEvent handles like any other
        // pay result. A pay is started only when the SDK is both initialized and logged in.
        if (!JHSdkImpl.isInitialized()) {
            Bus.getDefault().post(ResultInfo.failure(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        } else if (!JHSdkImpl.isLoggedIn()) {
            Bus.getDefault().post(ResultInfo.failure(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        } else {
            Bus.getDefault().post(EventFactory.operationStarted());
            this.payManager.show(activity, params);
        }
    }

    @Override
    public void exitGame(Activity activity) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        Bus.getDefault().post(EventFactory.operationStarted());
        // Choosing to exit posts the empty MGExitResult, and choosing to continue posts status
        // 102. onExitEvent then sees a non-zero status and closes the started operation.
        ExitDialog.showExit(activity, new ExitDialog.ExitListener() {
            @Override
            public void onExit() {
                Bus.getDefault().post(MGExitResult.createEmpty());
            }

            @Override
            public void toContinue() {
                Bus.getDefault().post(MGExitResult.create(102, StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onCreate(Activity activity) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDestroy(Activity activity) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        // Destroy releases the helpers unconditionally.
        release();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onPause(Activity activity) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (this.floatWindow != null) {
            this.floatWindow.onHide();
        }
    }

    @Override
    public void onRestart(Activity activity) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onResume(Activity activity) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (this.floatWindow != null) {
            this.floatWindow.onShow();
        }
    }

    @Override
    public void onStart(Activity activity) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onStop(Activity activity) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        // A stop releases the helpers only when the activity is finishing, so moving to the
        // background keeps them alive for onResume.
        if (activity != null && activity.isFinishing()) {
            release();
        }
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
    }

    /**
     * Each helper is released and then set to null. A second call, for example onStop while
     * finishing followed by onDestroy, is therefore a no-op.
     */
    public final void release() {
        if (this.floatWindow != null) {
            this.floatWindow.release();
            this.floatWindow = null;
        }
        if (this.payManager != null) {
            this.payManager.release();
            this.payManager = null;
        }
        if (this.accountManager != null) {
            this.accountManager.release();
            this.accountManager = null;
        }
    }

    /**
     * Main mode delivers these events on the main thread, so the reposted results are also posted
     * from there.
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onInitEvent(ApiResult initResult) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + initResult.toString());
        Bus.getDefault().post(new InitResult(initResult));
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onLoginEvent(MGLoginResult loginResult) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + loginResult.toString());
        Bus.getDefault().post(new LoginResult(loginResult));
        // The switch status is set to true after every login result, successful or not, and the
        // same happens after account switches.
        SDKData.setFwSwitchStatus(true);
        Bus.getDefault().post(EventFactory.operationFinished());
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onSwitchAccountEvent(SwitchInfo switchInfo) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + switchInfo.toString());
        Bus.getDefault().post(new SwitchResult(switchInfo));
        SDKData.setFwSwitchStatus(true);
        Bus.getDefault().post(EventFactory.operationFinished());
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onPayEvent(ResultInfo resultInfo) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + resultInfo.toString());
        // The order here is: the session is told about the pay result, then the operation is
        // closed, then the PayResult is published.
        SdkSession.getInstance().onPayResult();
        Bus.getDefault().post(EventFactory.operationFinished());
        Bus.getDefault().post(new PayResult(resultInfo));
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onExitEvent(MGExitResult exitResult) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + exitResult.toString());
        // A non-zero status, such as 102 from continuing, closes the operation. A zero status
        // instead tells the session the exit was confirmed, and no finished event is posted.
        // ExitResult is posted in both cases.
        if (exitResult.getStatus() != 0) {
            Bus.getDefault().post(EventFactory.operationFinished());
        } else {
            SdkSession.getInstance().onExitConfirmed();
        }
        Bus.getDefault().post(new ExitResult(exitResult));
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onLogoutEvent(ExitEvent logoutEvent) {
        logger.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        // Logout opens an operation and then posts a ShutdownEvent. No finished event is posted
        // here.
        Bus.getDefault().post(EventFactory.operationStarted());
        Bus.getDefault().post(new ShutdownEvent());
    }
}
