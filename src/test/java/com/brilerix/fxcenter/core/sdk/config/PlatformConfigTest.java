package com.brilerix.fxcenter.core.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The shipped platform file sets up the SDK's own platform: no channel or ad classes, empty parameters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformConfigTest {

    @Test
    public void shippedFileIsTheOwnPlatform() {
        PlatformConfig config = PlatformConfig.init(RuntimeEnvironment.getApplication());
        assertEquals("", config.getPlatformClass());
        assertEquals("", config.getAppClass());
        assertEquals("", config.getAdsClass());
        assertEquals("", config.getReyunClass());
        assertEquals("", config.getShowExit());
        assertEquals("", config.getShowSplash());
        assertTrue(config.getAdParams().isEmpty());
        assertTrue(config.getReyunKey().isEmpty());
    }
}
