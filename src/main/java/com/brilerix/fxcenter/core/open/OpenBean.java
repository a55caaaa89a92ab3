/*
 * Carries an SDKConfig and a PlatformConfig together. The private constructor makes init the only
 * way to build one, and both final fields keep the values passed in, null included.
 */
package com.brilerix.fxcenter.core.open;

import com.brilerix.fxcenter.core.sdk.config.PlatformConfig;
import com.brilerix.fxcenter.core.sdk.config.SDKConfig;

/**
 * 交给渠道类 (PlatformApp、PlatformSdk) 构造方法的 SDK 配置与渠道配置
 */
public class OpenBean {
    private final SDKConfig sdkConfig;
    private final PlatformConfig platformConfig;

    private OpenBean(SDKConfig sdkConfig, PlatformConfig platformConfig) {
        this.sdkConfig = sdkConfig;
        this.platformConfig = platformConfig;
    }

    public static OpenBean init(SDKConfig sdkConfig, PlatformConfig platformConfig) {
        return new OpenBean(sdkConfig, platformConfig);
    }
}
