/*
 * Checks that a preferences handle taken before Utils.init still works afterwards: a missing key
 * reads as an empty string, and a value written through the early handle is read back through a
 * fresh getInstance call.
 */
package com.brilerix.fxcenter.framework.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** SPUtils is made in a static initialiser, before there is a context. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPUtilsTest {

    @Test
    public void prefsAreMadeBeforeInitAndOpenedOnFirstUse() {
        // Obtained before Utils.init runs, so the reads and writes below go through a handle that
        // was made when no application context existed yet.
        SPUtils prefs = SPUtils.getInstance("ids");
        Utils.init(RuntimeEnvironment.getApplication());
        assertEquals("", prefs.getString("uuid"));
        prefs.put("uuid", "u-1");
        assertEquals("u-1", SPUtils.getInstance("ids").getString("uuid"));
    }
}
