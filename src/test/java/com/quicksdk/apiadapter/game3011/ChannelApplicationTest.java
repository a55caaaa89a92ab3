/*
 * Runs ChannelApplication.attachBaseContext with the Robolectric application and checks how it
 * fails: thrown from SDKConfig, with SDKApplication.proxyAttachBaseContext on the stack, which
 * shows the channel application hands start-up over to SDKApplication. @Config(application =
 * Application.class) stops Robolectric from building the manifest's application itself, so the
 * start-up runs only when the test calls it.
 */
package com.quicksdk.apiadapter.game3011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.config.SDKConfig;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start: the manifest's Application hands over to SDKApplication, which stops at SDKConfig (its file name is hidden). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelApplicationTest {

    @Test
    public void startRunsIntoSdkApplicationAndStopsAtSdkConfig() {
        ChannelApplication app = new ChannelApplication();
        RuntimeException e = assertThrows(RuntimeException.class, () -> app.attachBaseContext(RuntimeEnvironment.getApplication()));
        // Frame 0 is the top of the stack, so SDKConfig code is what threw.
        assertEquals(SDKConfig.class.getName(), e.getStackTrace()[0].getClassName());
        // Searches the whole stack, since frames between SDKApplication and SDKConfig may vary.
        assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getClassName().equals(SDKApplication.class.getName())
                && f.getMethodName().equals("proxyAttachBaseContext")));
    }
}
