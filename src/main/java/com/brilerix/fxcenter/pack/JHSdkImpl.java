/*
 * Implements the IJHSdk calls a game makes. Each call checks its arguments, saves its callback on
 * a shared event handler and passes the work to an SdkFacade. Failures found here are posted as
 * result objects on the default Bus, where the constructor registered that handler. Init may first
 * open a privacy activity; after agreement, initSdk prepares ads and update files, checks the
 * network and runs the StartupController, whose finish step calls the facade's init. The current
 * activity and the initialized, logged-in and login-pending flags are static, so every instance
 * shares them, and a login requested before init is stored and replayed later.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.api.IJHSdk;
import com.brilerix.fxcenter.core.api.JHPayInfo;
import com.brilerix.fxcenter.core.api.JHPrivacyActivity;
import com.brilerix.fxcenter.core.api.JHSubmitInfo;
import com.brilerix.fxcenter.core.api.callback.JHCallback;
import com.brilerix.fxcenter.core.api.callback.JHLogoutCallback;
import com.brilerix.fxcenter.core.api.callback.JHPayCallback;
import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.log.JHLog;
import com.brilerix.fxcenter.framework.log.LogFactory;
import com.brilerix.fxcenter.framework.safe.VerifyMnqUtils;
import com.brilerix.fxcenter.framework.utils.AppUtils;
import com.brilerix.fxcenter.framework.utils.FileUtils;
import com.brilerix.fxcenter.framework.xbus.Bus;

public class JHSdkImpl implements IJHSdk {
    public static final String logTag = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    public static JHLog log = LogFactory.getLog(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), true);
    /**
     * Set by sdkInit. Used later by startupCheck, showNotice and the deferred init in
     * sdkOnActivityResult, so it must be set before any of those run.
     */
    public static Activity currentActivity;
    /**
     * This and the next field are filled only while the privacy screen is open.
     * sdkOnActivityResult reads them back to resume init.
     */
    public static String pendingAppKey;
    public static JHCallback pendingInitCallback;
    public static boolean initialized = false;
    public static boolean loggedIn = false;
    public static boolean loginPending = false;

    /**
     * Holds one listener per operation. It is reset and unregistered from the Bus when the
     * activity finishes, in either sdkOnStop or sdkOnDestroy.
     */
    public SdkEventHandler eventHandler = new SdkEventHandler(this);
    public SdkFacade sdkFacade;
    /**
     * Created on the first startupCheck and reused after that.
     */
    public StartupController startupChecker;
    /**
     * This and the next field hold a login that sdkLogin parked because init had not finished.
     * loginIfPending replays it.
     */
    public Activity pendingLoginActivity;
    public JHCallback pendingLoginCallback;

    public JHSdkImpl() {
        // Registering here lets the handler receive Bus events from the moment the SDK object
        // exists, before any method posts a result.
        Bus.getDefault().register(eventHandler);
        sdkFacade = new SdkFacade(this);
    }


    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void setInitialized(boolean initialized) {
        JHSdkImpl.initialized = initialized;
    }

    public static synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    public static synchronized void setLoggedIn(boolean loggedIn) {
        JHSdkImpl.loggedIn = loggedIn;
    }

    public static synchronized boolean isLoginPending() {
        return loginPending;
    }

    public static synchronized void setLoginPending(boolean loginPending) {
        JHSdkImpl.loginPending = loginPending;
    }

    /**
     * The facade's init runs only from the controller's finish callback, so it always comes after
     * the startup checks.
     */
    public final void startupCheck() {
        if (startupChecker == null) {
            startupChecker = new StartupController();
        }
        startupChecker.start(currentActivity, new StartupController.FinishCallback() {
            @Override
            public void onFinish() {
                sdkFacade.init(currentActivity);
            }
        });
    }

    // Runs a login that was requested before initialization had finished
    public void loginIfPending() {
        // Both values are set together only in sdkLogin's not-initialized branch. The replay goes
        // through sdkLogin again, so if init is still unfinished the login is simply parked again.
        if (pendingLoginActivity != null) {
            if (pendingLoginCallback != null) {
                sdkLogin(pendingLoginActivity, pendingLoginCallback);
            }
        }
    }

    @Override
    public void sdkInit(Activity activity, String appKey, JHCallback callback) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        // Null arguments fail fast with a RuntimeException instead of reaching the SDK flow.
        if (activity == null || callback == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        currentActivity = activity;
        // A stored value of 0 means the agreement has not been accepted. Any other value goes
        // straight to initSdk.
        if (SDKData.getIsAgreeDone() == 0) {
            // Privacy agreement not accepted yet: show it first, init continues in sdkOnActivityResult
            pendingAppKey = appKey;
            pendingInitCallback = callback;
            Intent intent = new Intent(activity, JHPrivacyActivity.class);
            // Passes the game's requested orientation to the privacy activity as an extra.
            intent.putExtra(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity.getRequestedOrientation());
            // Request code 645 must match the check in sdkOnActivityResult, otherwise the deferred
            // init never resumes.
            activity.startActivityForResult(intent, 645);
        } else {
            initSdk(activity, appKey, callback);
        }
    }

    @Override
    public void sdkPay(Activity activity, JHPayInfo payInfo, JHPayCallback callback) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (activity == null || payInfo == null || callback == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        // The listener is set before the checks so that the failure results posted below reach
        // this call's callback.
        eventHandler.setPayListener(callback);
        // Init is checked before login, so an uninitialized SDK always reports the first failure
        // message.
        if (!isInitialized()) {
            Bus.getDefault().post(PayResult.failure(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            return;
        }

        if (!isLoggedIn()) {
            Bus.getDefault().post(PayResult.failure(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            return;
        }

        // When the device is offline, a failure result is posted and no payment is started.
        NetworkCheckHelper.runWhenConnectedOrTips(activity, new NetworkCheckHelper.NetworkCallback() {
            @Override
            public void onNotConnected() {
                Bus.getDefault().post(PayResult.failure(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));

            }

            @Override
            public void onConnected() {
                // The pay info reaches the facade in its toHash form, not as the JHPayInfo object.
                sdkFacade.pay(activity, payInfo.toHash());
            }
        });
    }

    @Override
    public void sdkGameExit(Activity activity, JHCallback callback) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (activity == null || callback == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        // The exit listener is in place before the facade starts exiting, so the exit result can
        // reach it.
        eventHandler.setExitListener(callback);
        sdkFacade.exit(activity);
    }

    @Override
    public void sdkLogin(Activity activity, JHCallback callback) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (activity == null || callback == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        // Before init, the request is only stored and the callback is not invoked. The login runs
        // later through loginIfPending.
        if (!isInitialized()) {
            loginPending = true;
            this.pendingLoginActivity = activity;
            this.pendingLoginCallback = callback;
            return;
        }
        // Clears the pending flag, registers the listener and marks the user logged out, so pay
        // and submit fail until a login succeeds.
        loginPending = false;
        eventHandler.setLoginListener(callback);
        setLoggedIn(false);
        NetworkCheckHelper.runWhenConnected(activity, new NetworkCheckHelper.NetworkCallback() {
            @Override
            public void onNotConnected() {
                // Code 101 marks the offline case here, in switch account and in init. Code 102
                // marks the not-initialized case in switch and submit.
                Bus.getDefault().post(LoginResult.of(101, StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            }

            @Override
            public void onConnected() {
                sdkFacade.login(activity);
            }
        });
    }

    @Override
    public void sdkLogout(Activity activity) {
        // Stored user data and the logged-in flag are cleared before the facade is called, so a
        // pay or submit made right after logout already fails its login check.
        SDKData.cleanUserData();
        setLoggedIn(false);
        SDKData.setIsDoLogout(true);
        sdkFacade.logout(activity);
    }

    @Override
    public void sdkSwitchAccount(Activity activity, JHCallback callback) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));

        if (activity == null || callback == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        this.eventHandler.setSwitchListener(callback);
        // Unlike login, switching account before init is not parked. It fails at once with code
        // 102.
        if (!isInitialized()) {
            Bus.getDefault().post(SwitchResult.ofSwitch(102, StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            return;

        }
        // The user is marked logged out before the network check, so an offline failure still
        // leaves the logged-out state.
        setLoggedIn(false);
        NetworkCheckHelper.runWhenConnectedOrTips(activity, new NetworkCheckHelper.NetworkCallback() {
            @Override
            public void onNotConnected() {
                Bus.getDefault().post(SwitchResult.ofSwitch(101, StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            }

            @Override
            public void onConnected() {
                sdkFacade.switchAccount(activity);
            }
        });
    }

    @Override
    public void sdkSubmitInfo(Activity activity, JHSubmitInfo submitInfo, JHCallback callback) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        // The callback is not null-checked here, unlike in the other calls, and is stored as
        // passed.
        if (activity == null || submitInfo == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        eventHandler.setSubmitListener(callback);
        if (!isInitialized()) {
            Bus.getDefault().post(ResultEnvelope.of(102, StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            return;
        }

        if (!isLoggedIn()) {
            Bus.getDefault().post(ResultEnvelope.of(102, StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            return;
        }
        // Runs only when the SDK is both initialized and logged in. The role data is passed in its
        // toHash form.
        sdkFacade.submitRoleData(activity, submitInfo.toHash());
    }

    @Override
    public void setLogoutCallback(JHLogoutCallback callback) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (callback == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        eventHandler.setLogoutListener(callback);
    }

    @Override
    public String sdkGetConfig(Activity activity) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        // Returns the whole SDK config as the string form produced by its toString.
        return SDKApplication.getSdkConfig().toString();
    }

    @Override
    public void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        // Privacy agreement accepted: continue the deferred init
        if (requestCode == 645 && resultCode == Activity.RESULT_OK) {
            initSdk(currentActivity, pendingAppKey, pendingInitCallback);
        }
        if (activity == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        // Every result, including request 645, is also posted on the Bus and forwarded to the
        // facade.
        Bus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, intent, activity));
        sdkFacade.onActivityResult(activity, requestCode, resultCode, intent);
    }

    @Override
    public void sdkOnConfigurationChanged(Activity activity, Configuration configuration) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        sdkFacade.onConfigurationChanged(activity, configuration);
    }

    @Override
    public void sdkOnCreate(Activity activity) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        sdkFacade.onCreate(activity);
    }

    @Override
    public void sdkOnDestroy(Activity activity) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        sdkFacade.onDestroy(activity);
        // Handler cleanup runs only when the activity is finishing, not on a rotation or other
        // recreation.
        if (activity.isFinishing()) {
            if (eventHandler != null) {
                eventHandler.reset();
                Bus.getDefault().unregister(eventHandler);
            }
        }
    }

    @Override
    public void sdkOnNewIntent(Activity activity, Intent intent) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        sdkFacade.onNewIntent(activity, intent);
    }

    @Override
    public void sdkOnPause(Activity activity) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        sdkFacade.onPause(activity);
        // On pause the facade goes first, then the Bus event, then ads. sdkOnResume uses the same
        // order.
        Bus.getDefault().post(new ActivityPauseEvent(activity));
        JHAds.getInstance().onEvPause(activity);
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        sdkFacade.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void sdkOnRestart(Activity activity) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        sdkFacade.onRestart(activity);
    }

    @Override
    public void sdkOnResume(Activity activity) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        sdkFacade.onResume(activity);
        Bus.getDefault().post(new ActivityResumeEvent(activity));
        JHAds.getInstance().onEvResume(activity);
    }

    @Override
    public void sdkOnStart(Activity activity) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        sdkFacade.onStart(activity);
    }

    @Override
    public void sdkOnStop(Activity activity) {
        log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        if (activity == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        sdkFacade.onStop(activity);
        // Same cleanup as in sdkOnDestroy, so it also happens when the activity stops while
        // finishing.
        if (activity.isFinishing()) {
            if (eventHandler != null) {
                eventHandler.reset();
                Bus.getDefault().unregister(eventHandler);
            }
        }
    }


    /**
     * Returns the same static activity as getCurrentActivity.
     */
    public static Activity getActivity() {
        return currentActivity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * A static accessor for the facade of a given instance.
     */
    public static SdkFacade getSdkFacade(JHSdkImpl pack) {
        return pack.sdkFacade;
    }

    /**
     * Lets a caller run the startup check on a given instance from a static context.
     */
    public static void triggerStartupCheck(JHSdkImpl pack) {
        pack.startupCheck();
    }

    public final void showNotice() {
        // The result of the signature check chooses which of two messages is shown. The positive
        // button has no listener, so tapping it only closes the dialog.
        boolean signatureValid = new SignatureVerifier(currentActivity, StringDecryptor.decodeString(new byte[]{}, new byte[]{})).verifySignature();

        if (signatureValid) {
            new AlertDialog.Builder(currentActivity).setMessage(StringDecryptor.decodeString(new byte[]{}, new byte[]{})).setPositiveButton(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), null).show();
        } else {
            new AlertDialog.Builder(currentActivity).setMessage(StringDecryptor.decodeString(new byte[]{}, new byte[]{})).setPositiveButton(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), null).show();
        }
    }

    public void initSdk(Activity activity, String appKey, JHCallback callback) {
        // Called first, before any of the setup work below.
        SDKApplication.doAfterAgree();
        // When verifyMnq returns true, the cached device id is replaced with a fixed value before
        // the ads setup reads the OAID.
        if (VerifyMnqUtils.verifyMnq(activity)) {
            DeviceIdProvider.setCachedId(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }

        // Ads are set up only when an ads class is configured and it differs from the constant
        // compared against.
        if (SDKApplication.getPlatformConfig().getAdsClass() != null && !SDKApplication.getPlatformConfig().getAdsClass().equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
            JHAds.getInstance().initAds(activity.getApplicationContext(), SDKData.getSdkGID(), SDKData.getSdkReferPkg(), DeviceIdProvider.getInstance().getOaid(), SDKApplication.getPlatformConfig().getAdParams(), SDKApplication.getPlatformConfig().getReyunKey(), SDKData.isLogSwitch());

        }

        // The init listener is set before the network check so that the offline 101 result reaches
        // the caller.
        eventHandler.setInitListener(callback);
        SDKData.setSdkAppKey(appKey);
        // Any failure while checking the update package is printed, and init goes on.
        try {
            // Remove a downloaded update package that no longer matches the installed version
            if (!TextUtils.isEmpty(SDKData.getUpdateApkVersion())) {
                String appVersionName = AppUtils.getAppVersionName(activity.getPackageName());
                if (!SDKData.getUpdateApkVersion().equals(appVersionName)) {
                    FileUtils.deleteFile(SDKData.getUpdateApkPath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When online, startupCheck runs and its finish callback calls the facade's init. When
        // offline, an InitResult with code 101 is posted.
        NetworkCheckHelper.runWhenConnected(activity, new NetworkCheckHelper.NetworkCallback() {
            @Override
            public void onNotConnected() {
                Bus.getDefault().post(InitResult.fromCodeAndMsg(101, StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            }

            @Override
            public void onConnected() {
                startupCheck();
            }
        });
    }
}
