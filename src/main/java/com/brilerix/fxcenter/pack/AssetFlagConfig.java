/*
 * Reads one boolean flag from an asset properties file once, at create, and exposes it through an
 * immutable instance.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;

import com.brilerix.fxcenter.framework.common.JHUtils;

import java.util.Properties;

/**
 * 调试开关：assets 中 debug_config.properties 的 debug=true 时打开；文件不存在时关闭
 */
public class AssetFlagConfig {
    private static final String CONFIG_FILE_NAME = "debug_config.properties";

    private final boolean enabled;

    private AssetFlagConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public static AssetFlagConfig create(Context context) {
        Properties properties = JHUtils.readAssetsConfig(context, CONFIG_FILE_NAME);
        // parseBoolean ignores case and yields false for a missing key or any other text. For
        // example, debug=TRUE enables the flag while debug=1 does not.
        return new AssetFlagConfig(properties != null && Boolean.parseBoolean(properties.getProperty("debug")));
    }

    public boolean isEnabled() {
        return enabled;
    }
}
