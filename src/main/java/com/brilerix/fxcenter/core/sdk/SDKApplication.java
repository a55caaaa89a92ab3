/*
 * Holds process-wide SDK state in static fields and forwards the host Application's lifecycle to a
 * PlatformApp chosen at startup. proxyAttachBaseContext must run first: it stores the Application,
 * loads the SDK and platform configs and the asset debug flag, then picks the PlatformApp. That is
 * either DefaultPlatformApp or a class named in the platform config, created by reflection.
 * proxyOnCreate then fills SDKData from the configs, sets up ads and forwards onCreate. Device-id
 * and log setup in initMG wait until consent is recorded, either at startup from a stored flag or
 * later through doAfterAgree.
 */
package com.brilerix.fxcenter.core.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.brilerix.fxcenter.core.open.OpenBean;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.core.sdk.config.PlatformConfig;
import com.brilerix.fxcenter.core.sdk.config.SDKConfig;
import com.brilerix.fxcenter.framework.JHFramework;
import com.brilerix.fxcenter.framework.utils.ReflectUtils;
import com.brilerix.fxcenter.framework.utils.SDCardUtils;
import com.brilerix.fxcenter.pack.DeviceIdProvider;
import com.brilerix.fxcenter.pack.DefaultPlatformApp;
import com.brilerix.fxcenter.pack.AssetFlagConfig;
import com.brilerix.fxcenter.pack.PlatformApp;
import com.brilerix.fxcenter.pack.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class SDKApplication {


    private static Application mgApplication;
    private static SDKConfig sdkConfig;
    private static PlatformConfig platformConfig;
    public static String realFirstActivityName;
    private static AssetFlagConfig mGDebugConfig;
    /**
     * Holds no entries, so the partner-id loop in isMGPlatform never matches.
     */
    private static final String[] MG_PT_ID = {};
    private PlatformApp platformApp;
    /**
     * Lets doAfterAgree skip initMG once it has already run.
     */
    private static boolean isInitMG = false;
    private static boolean isDoPrivacy = true;

    public static Application getMGAPP() {
        return mgApplication;
    }

    public static SDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public static void setSdkConfig(SDKConfig sdkConfig) {
        SDKApplication.sdkConfig = sdkConfig;
    }

    public static PlatformConfig getPlatformConfig() {
        return platformConfig;
    }

    public static void setPlatformConfig(PlatformConfig platformConfig) {
        SDKApplication.platformConfig = platformConfig;
    }

    public static boolean isDoPrivacy() {
        return isDoPrivacy;
    }

    public static void setIsDoPrivacy(boolean isDoPrivacy) {
        SDKApplication.isDoPrivacy = isDoPrivacy;
    }

    /**
     * Called once the user accepts: it stores agreement as 1 in SDKData, which proxyOnCreate
     * checks on later launches, and runs initMG unless it has already run.
     */
    public static void doAfterAgree() {
        setIsDoPrivacy(true);
        SDKData.setIsAgreeDone(1);
        if (!isInitMG) {
            initMG(getMGAPP());
        }
    }

    /**
     * Relies on mGDebugConfig set in proxyAttachBaseContext, because getDebugConfig reads it to
     * decide the log switch.
     */
    public static void initMG(Application application) {
        Log.d(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        DeviceIdProvider.getInstance().init(application);
        setLogSwitch(getDebugConfig());
        isInitMG = true;
    }

    public static void setLogSwitch(boolean logSwitcher) {
        SDKData.setLogSwitch(logSwitcher);
    }

    /**
     * 获取调试模式配置
     *
     * @return 是否为调试模式
     */
    private static boolean getDebugConfig() {
        // Starts from a built-in default; an SD-card properties file, when present and readable,
        // replaces it.
        String debugValue = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
        if (!TextUtils.isEmpty(SDCardUtils.getSDCardPath())) {
            String path = SDCardUtils.getSDCardPath() + StringDecryptor.decodeString(new byte[]{}, new byte[]{});

            try {
                File configFile = new File(path);
                if (configFile.exists()) {
                    try (InputStream inputStream = new FileInputStream(configFile)) {
                        Properties properties = new Properties();
                        properties.load(inputStream);
                        // getProperty returns null for a missing key, and the isEmpty check below
                        // treats that as not debug.
                        debugValue = properties.getProperty(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    }
                }
            } catch (Exception e) {
                // A read failure is only logged, so debugValue keeps its default.
                e.printStackTrace();
            }

        }
        // && binds tighter than ||, so debug is on when the value matches the expected token, or
        // whenever the asset flag is enabled, whatever the file says.
        return !TextUtils.isEmpty(debugValue) && debugValue.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{})) || mGDebugConfig.isEnabled();

    }


    /**
     * 判断是否为MG平台
     *
     * @return 是否为MG平台
     */
    public static boolean isMGPlatform() {
        String platformPartnerId = sdkConfig.getPartnerId();
        // A matching platform class alone makes this true; it needs both configs set by
        // proxyAttachBaseContext.
        if (getPlatformConfig().getPlatformClass().equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
            return true;
        }
        for (String item : MG_PT_ID) {
            if (platformPartnerId.equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 代理方法1
     *
     * @param application 继承Application的代理类
     * @param context     上下文
     */
    public void proxyAttachBaseContext(Application application, Context context) {
        mgApplication = application;
        SDKData.init(context);
        /**初始化SDK配置**/
        setSdkConfig(SDKConfig.init(context));
        /**初始化渠道配置**/
        setPlatformConfig(PlatformConfig.init(context));
        mGDebugConfig = AssetFlagConfig.create(context);
        if (isMGPlatform()) {
            // MG platforms use the built-in DefaultPlatformApp; other platforms create the class
            // named by getAppClass, passing an OpenBean built from both configs.
            platformApp = ReflectUtils.reflect(DefaultPlatformApp.class).newInstance().get();
        } else {
            String appClass = platformConfig.getAppClass();
            platformApp = ReflectUtils.reflect(appClass).newInstance(OpenBean.init(getSdkConfig(), getPlatformConfig())).get();
        }
        // Forwarded last, after all static config is in place.
        platformApp.attachBaseContext(application, context);
    }

    /**
     * 代理方法2
     *
     * @param application 继承Application的代理类
     */
    public void proxyOnCreate(Application application) {
        JHFramework.globalReady(application, getDebugConfig());
        // An agreement stored on an earlier launch lets MG setup run at startup without waiting
        // for the dialog.
        if (SDKData.getIsAgreeDone() == 1) {
            initMG(getMGAPP());
        }
        // cleanSDKData runs before the identifiers are set again from SDKConfig, so it does not
        // undo the setters below.
        SDKData.cleanSDKData();
        //设置SDK数据
        SDKData.setSdkGID(SDKApplication.getSdkConfig().getGameId());
        SDKData.setSdkPartnerID(SDKApplication.getSdkConfig().getPartnerId());
        SDKData.setSdkReferPkg(SDKApplication.getSdkConfig().getPkgId());
        SDKData.setSdkVer(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));

        if (!TextUtils.isEmpty(SDKApplication.getSdkConfig().getKfQQ()))
            SDKData.setKfQQ(SDKApplication.getSdkConfig().getKfQQ());
        JHAds.getInstance().loadAds();
        // Runs after loadAds and before initAds, so initAds receives the replacement package
        // whenever overWritePkg is true.
        if (JHAds.getInstance().overWritePkg()) {
            SDKData.setSdkReferPkg(JHAds.getInstance().getPkg(application));
        }

        // Ads are initialised only when an ads class is configured and equals the expected name;
        // the null check keeps the equals call from failing.
        if (SDKApplication.getPlatformConfig().getAdsClass() != null) {
            if (SDKApplication.getPlatformConfig().getAdsClass().equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                JHAds.getInstance().initAds(application, SDKData.getSdkGID(), SDKData.getSdkReferPkg(), "", SDKApplication.getPlatformConfig().getAdParams(), SDKApplication.getPlatformConfig().getReyunKey(), SDKData.isLogSwitch());
            }
        }
        // The forwarding methods skip the PlatformApp when none was created.
        if (platformApp != null) {
            platformApp.onCreate(application);
        }
    }

    /**
     * 代理方法3
     *
     * @param newConfig 新的配置
     */
    public void proxyOnConfigurationChanged(Configuration newConfig) {
        if (platformApp != null) {
            platformApp.onConfigurationChanged(newConfig);
        }
    }

    /**
     * 代理方法4
     */
    public void proxyOnTerminate() {
        if (platformApp != null) {
            platformApp.onTerminate();
        }
    }


}
