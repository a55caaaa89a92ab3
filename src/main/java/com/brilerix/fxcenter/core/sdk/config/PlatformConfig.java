/*
 * Reads the channel's settings from the platform_config.properties asset and exposes them through
 * getters. These are class names for the platform, app, ads and reyun implementations, the
 * show_exit and show_splash values as raw strings, and two maps built from prefixed keys.
 * Everything is read once in the constructor, which only init calls. A missing or unreadable asset
 * throws instead of yielding empty settings.
 */
package com.brilerix.fxcenter.core.sdk.config;

import android.content.Context;

import com.brilerix.fxcenter.framework.common.JHUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 渠道配置，读自 assets 中的 platform_config.properties
 */
public class PlatformConfig {
    private final static String CONFIG_FILE_NAME = "platform_config.properties";
    /**
     * Keys starting with this prefix go into adParams with the prefix removed, so
     * ad_params.app_key=123 becomes the entry app_key -> 123.
     */
    private final static String AD_PARAMS_PREFIX = "ad_params.";
    private final static String REYUN_KEY_PREFIX = "reyun_key.";

    private final String platformClass;
    private final String appClass;
    private final String adsClass;
    private final String reyunClass;
    private final String showExit;
    private final String showSplash;
    private final Map<String, String> adParams = new HashMap<>();
    private final Map<String, String> reyunKey = new HashMap<>();

    private PlatformConfig(Context context) {
        // readAssetsConfig turns both a missing file and a read error into null, so both end in
        // the exception below.
        Properties properties = JHUtils.readAssetsConfig(context, CONFIG_FILE_NAME);
        if (properties == null) {
            throw new RuntimeException("assets/" + CONFIG_FILE_NAME + " not found");
        }
        // Absent keys default to "" rather than null, so these getters never return null; an empty
        // class name means the key was missing or empty.
        platformClass = properties.getProperty("platform_class", "");
        appClass = properties.getProperty("app_class", "");
        adsClass = properties.getProperty("ads_class", "");
        reyunClass = properties.getProperty("reyun_class", "");
        showExit = properties.getProperty("show_exit", "");
        showSplash = properties.getProperty("show_splash", "");
        // Keys matching neither prefix, such as platform_class, are skipped here; a key that is
        // only the prefix itself becomes an entry with an empty name.
        for (String name : properties.stringPropertyNames()) {
            if (name.startsWith(AD_PARAMS_PREFIX)) {
                adParams.put(name.substring(AD_PARAMS_PREFIX.length()), properties.getProperty(name));
            } else if (name.startsWith(REYUN_KEY_PREFIX)) {
                reyunKey.put(name.substring(REYUN_KEY_PREFIX.length()), properties.getProperty(name));
            }
        }
    }

    /**
     * Each call reads and parses the asset again and returns a new object; nothing is kept here,
     * so callers wanting one shared config must hold on to it.
     */
    public static PlatformConfig init(Context context) {
        return new PlatformConfig(context);
    }

    /** 渠道 PlatformSdk 类名 */
    public String getPlatformClass() {
        return platformClass;
    }

    /** 渠道 PlatformApp 类名 */
    public String getAppClass() {
        return appClass;
    }

    /** 广告上报 IAds 类名 */
    public String getAdsClass() {
        return adsClass;
    }

    /** 热云上报 IAds 类名 */
    public String getReyunClass() {
        return reyunClass;
    }

    /** 广告上报参数 (ad_params.名称=值) */
    public Map<String, String> getAdParams() {
        // Returns the internal map itself, so a caller's change is seen by every later caller of
        // this getter.
        return adParams;
    }

    /** 热云参数 (reyun_key.名称=值) */
    public Map<String, String> getReyunKey() {
        return reyunKey;
    }

    public String getShowExit() {
        return showExit;
    }

    public String getShowSplash() {
        return showSplash;
    }
}
