/*
 * Robolectric test that reads GDTAds' calls to its ad SDK from records under the log tag
 * GDTAction. With an empty config nothing is logged. With one config entry, initAds and onEvLogin
 * log init, onLogin and setUserUniqueId in that order.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** GDTAds reports to the GDT SDK (its stand-in logs each call) only when its id and key are configured. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GDTAdsTest {

    private static List<String> gdtCalls() {
        // Collects the message text of every record under the tag, in logging order.
        return ShadowLog.getLogsForTag("GDTAction").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void reportsOnlyWithIdAndKey() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        GDTAds off = new GDTAds();
        off.initAds(app, "game1", "chan1", "", new HashMap<>(), false);
        off.onEvLogin(activity, "acc", "u1");
        // An empty config means onEvLogin must log nothing at all.
        assertTrue(gdtCalls().isEmpty());

        // The id and key names are hidden strings, "" at run time: one entry fills both.
        Map<String, String> config = new HashMap<>();
        config.put("", "1110");
        GDTAds on = new GDTAds();
        on.initAds(app, "game1", "chan1", "", config, false);
        on.onEvLogin(activity, "acc", "u1");
        // The whole list is compared: 1110 appears as the configured value, the channel passed to
        // initAds follows the channel constant, and u1 is the user id passed to onEvLogin.
        assertEquals(List.of("init 1110 CHANNEL_TENCENT chan1", "onLogin u1 true", "setUserUniqueId u1"), gdtCalls());
    }
}
