/*
 * Routes a game's SDK calls and Android activity lifecycle callbacks to one PlatformSdk chosen at
 * construction. That is GameSdkImpl when SDKApplication reports the MG platform, and otherwise a
 * platform class built by reflection. The platform object stays registered on the default Bus from
 * construction until onDestroy, or until onStop of a finishing activity. On the MG platform, init
 * starts the SdkStartupChecker singleton and ties it to the app's foreground and background
 * changes, while login, logout and account switches cancel it. Payment first goes through
 * FormSubmitter, and role submission records the role in SDKData and posts a numbered report
 * before the platform sees the data.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.open.OpenBean;
import com.brilerix.fxcenter.core.open.event.OExitEv;
import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.ReflectUtils;
import com.brilerix.fxcenter.framework.xbus.Bus;

import java.util.HashMap;

public class SdkFacade {
    public PlatformSdk platformSdk;
    public JHSdkImpl sdkImpl;
    /**
     * Created lazily on the first pay call and reused for every later payment.
     */
    public FormSubmitter formSubmitter;
    /**
     * Null until a payment result needs verification; a new presenter replaces it each time that
     * happens.
     */
    public CaptchaDialogPresenter captchaDialogPresenter;

    /**
     * Added as a listener only by init on the MG platform. Foreground restarts the startup checker
     * only once JHSdkImpl reports initialization, while background stops it unconditionally, so
     * the checker is stopped while the app is hidden.
     */
    public AppForegroundMonitor.ForegroundListener foregroundListener = new AppForegroundMonitor.ForegroundListener() {
        @Override public void onForeground() {
            JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            // The singleton is null-checked here because the listener can fire at any time after
            // registration.
            if (SdkStartupChecker.getInstance() != null && JHSdkImpl.isInitialized()) SdkStartupChecker.getInstance().start();
        }

        @Override public void onBackground() {
            JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            if (SdkStartupChecker.getInstance() != null) SdkStartupChecker.getInstance().stop();
        }
    };

    public SdkFacade(JHSdkImpl sdkImpl) {
        this.sdkImpl = sdkImpl;
        // The platform choice is fixed for this facade's lifetime; every later call delegates to
        // this one object.
        if (SDKApplication.isMGPlatform()) {
            this.platformSdk = new GameSdkImpl();
        } else {
            this.platformSdk = createPlatformSdk();
        }
        // Registering lets the platform object receive events posted on the default Bus; onDestroy
        // and onStop undo this.
        Bus.getDefault().register(this.platformSdk);
    }

    public final PlatformSdk createPlatformSdk() {
        // Instantiates the configured platform class by reflection, passing its constructor one
        // OpenBean built from the SDK and platform configs; the cast throws at run time if that
        // class does not implement PlatformSdk.
        return (PlatformSdk) ReflectUtils.reflect(SDKApplication.getPlatformConfig().getPlatformClass()).newInstance(OpenBean.init(SDKApplication.getSdkConfig(), SDKApplication.getPlatformConfig())).get();
    }

    public void init(Activity activity) {
        // On the MG platform the checker receives the activity before start is called, then the
        // foreground listener is added; the platform's own init always runs last.
        if (SDKApplication.isMGPlatform()) {
            SdkStartupChecker.getInstance().setActivity(activity);
            SdkStartupChecker.getInstance().start();
            AppForegroundMonitor.getInstance(activity).addListener(this.foregroundListener);
        }
        this.platformSdk.init(activity);
    }

    public void onResume(Activity activity) {
        this.platformSdk.onResume(activity);
    }

    public void login(Activity activity) {
        // The MG startup checker is cancelled before each login, logout and account switch;
        // foreground changes and the first role submit type can start it again.
        if (SDKApplication.isMGPlatform()) {
            SdkStartupChecker.getInstance().cancel();
        }
        this.platformSdk.login(activity);
    }

    public void logout(Activity activity) {
        if (SDKApplication.isMGPlatform()) {
            SdkStartupChecker.getInstance().cancel();
        }
        this.platformSdk.logout(activity);
    }

    public void onDestroy(Activity activity) {
        this.platformSdk.onDestroy(activity);
        if (this.platformSdk != null) {
            Bus.getDefault().unregister(this.platformSdk);
        }
    }

    public void onCreate(Activity activity) {
        this.platformSdk.onCreate(activity);
    }

    public void onPause(Activity activity) {
        this.platformSdk.onPause(activity);
    }

    public void onRestart(Activity activity) {
        this.platformSdk.onRestart(activity);
    }

    public void onStart(Activity activity) {
        this.platformSdk.onStart(activity);
    }

    public void onStop(Activity activity) {
        this.platformSdk.onStop(activity);
        // Unregisters only when the activity is finishing, so stopping an activity that is merely
        // hidden keeps the platform on the Bus.
        if (this.platformSdk != null && activity != null && activity.isFinishing()) {
            Bus.getDefault().unregister(this.platformSdk);
        }
    }

    /**
     * Adds the platform's prePay value to payInfo, changing the caller's map, when that value is
     * non-empty. It then submits the order through FormSubmitter and picks a payment path from the
     * returned map in the callback.
     */
    public void pay(final Activity activity, final HashMap<String, String> payInfo) {
        String prePay = prePay(activity);
        if (!TextUtils.isEmpty(prePay)) {
            payInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), prePay);
        }
        if (this.formSubmitter == null) {
            this.formSubmitter = new FormSubmitter();
        }
        this.formSubmitter.submit(activity, payInfo, new FormSubmitter.ResultCallback() {
            @Override public void onResult(HashMap<String, String> map) {
                // The order id from the submit result is stored in SDKData before any payment path
                // is taken.
                SDKData.setCurrentMPayOrder(map.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                if (SDKApplication.isMGPlatform()) {
                    // On the MG platform the submit result map, not payInfo, is handed to the
                    // platform.
                    SdkFacade.this.platformSdk.pay(activity, map);
                } else if (!map.containsKey(StringDecryptor.decodeString(new byte[]{}, new byte[]{})) || TextUtils.isEmpty(map.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})))) {
                    SdkFacade.this.platformSdk.pay(activity, payInfo);
                } else {
                    // The result requires an extra verification step before paying
                    SdkFacade.this.captchaDialogPresenter = new CaptchaDialogPresenter();
                    // The presenter receives payInfo rather than the submit result map.
                    SdkFacade.this.captchaDialogPresenter.show(activity, payInfo);
                }
            }
        });
    }

    /**
     * Copies the role fields into SDKData, then maps the submit type to a report code for
     * RetryPostHelper, and finally forwards roleInfo unchanged to the platform. SDKData therefore
     * already holds this role when the report and the platform call run.
     */
    public void submitRoleData(Activity activity, HashMap<String, String> roleInfo) {
        SDKData.setGameRoleId(roleInfo.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        SDKData.setGameRoleName(roleInfo.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        SDKData.setGameRoleLevel(roleInfo.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        SDKData.setGameServerId(roleInfo.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        SDKData.setGameServerName(roleInfo.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        SDKData.setGameBalance(roleInfo.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        SDKData.setGameVip(roleInfo.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        SDKData.setGamePartyName(roleInfo.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        SDKData.setGameExt(roleInfo.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        SDKData.setGameCreateTime(roleInfo.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        SDKData.setGameRoleGender(roleInfo.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        SDKData.setGameRoleFightValue(roleInfo.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        SDKData.setGameRoleProfession(roleInfo.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        String submitType = roleInfo.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        // Map the submit type to a report code
        char typeIndex = 65535;
        // Matches by hash first, then equals confirms the string because different strings can
        // share a hash; submitType must be non-null or hashCode throws.
        switch (submitType.hashCode()) {
            case -2132104613:
                if (submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                    typeIndex = 2;
                    break;
                }
                break;
            case -2123122128:
                if (submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                    typeIndex = 4;
                    break;
                }
                break;
            case -858416406:
                if (submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                    typeIndex = 0;
                    break;
                }
                break;
            case 404175987:
                if (submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                    typeIndex = 5;
                    break;
                }
                break;
            case 1023368466:
                if (submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                    typeIndex = 1;
                    break;
                }
                break;
            case 1896387103:
                if (submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                    typeIndex = 3;
                    break;
                }
                break;
        }
        // Each index n posts report code n + 1: for example, index 0 posts 1 and index 5 posts 6.
        switch (typeIndex) {
            case 0:
                // Only this type restarts the startup checker, with a delay, and only when
                // initialized on the MG platform.
                if (JHSdkImpl.isInitialized() && SDKApplication.isMGPlatform()) {
                    SdkStartupChecker.getInstance().startWithDelay();
                }
                RetryPostHelper.postRetryRequest(roleInfo, 1);
                break;
            case 1:
                RetryPostHelper.postRetryRequest(roleInfo, 2);
                // Index 1 also reports role creation to JHAds, using the id and name just stored
                // in SDKData.
                JHAds.getInstance().onRoleCreate(activity, SDKData.getGameRoleId(), SDKData.getGameRoleName());
                break;
            case 2:
                RetryPostHelper.postRetryRequest(roleInfo, 3);
                break;
            case 3:
                RetryPostHelper.postRetryRequest(roleInfo, 4);
                break;
            case 4:
                RetryPostHelper.postRetryRequest(roleInfo, 5);
                break;
            case 5:
                RetryPostHelper.postRetryRequest(roleInfo, 6);
                break;
        }
        this.platformSdk.submitInfo(activity, roleInfo);
    }

    public void switchAccount(Activity activity) {
        if (SDKApplication.isMGPlatform()) {
            SdkStartupChecker.getInstance().cancel();
        }
        this.platformSdk.switchAccount(activity);
    }

    public void exit(Activity activity) {
        // The platform handles exit when the config's show-exit value equals this string or a user
        // is logged in; otherwise this class asks the user itself.
        if (SDKApplication.getPlatformConfig().getShowExit().equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{})) || JHSdkImpl.isLoggedIn()) {
            this.platformSdk.exitGame(activity);
        } else {
            showExitDialog(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.platformSdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        this.platformSdk.onNewIntent(activity, intent);
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        this.platformSdk.onConfigurationChanged(activity, configuration);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        this.platformSdk.sdkOnRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public final String prePay(Activity activity) {
        return this.platformSdk.prePay(activity);
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so only its two buttons close
     * it. Each button posts an exit event in the form the current platform uses and then
     * dismisses.
     */
    public final void showExitDialog(Context context) {
        new AlertDialog.Builder(context).setMessage(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context)).setCancelable(false).setPositiveButton(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (SDKApplication.isMGPlatform()) {
                    // Confirming posts a success result with no error code.
                    Bus.getDefault().post(MGExitResult.createEmpty());
                } else {
                    Bus.getDefault().post(OExitEv.getSucc());
                }
                dialogInterface.dismiss();
            }
        }).setNegativeButton(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (SDKApplication.isMGPlatform()) {
                    // Declining posts a failure with code 103 plus a message string.
                    Bus.getDefault().post(MGExitResult.create(103, StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                } else {
                    Bus.getDefault().post(OExitEv.getFail(103, StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                }
                dialogInterface.dismiss();
            }
        }).show();
    }
}
