/*
 * Checks the delay timer on Robolectric's paused main looper, moving virtual time forward in whole
 * seconds. A ten-second runner that is paused after nine seconds must not fire during a
 * sixty-second wait. After start is called again it needs the full ten seconds: nothing at two
 * seconds, one firing at ten.
 */
package com.brilerix.fxcenter.pack;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The heartbeat timer: fires once after its delay; a pause stops it, and a new start waits the whole delay again. */
@RunWith(RobolectricTestRunner.class)
public class DelayedRunnerTest {

    @Test
    public void firesAfterDelayAndRestartsAfterPause() {
        AtomicInteger fired = new AtomicInteger();
        // The builder calls chain, so the runner returned by start is the one paused and restarted
        // below.
        DelayedRunner runner = new DelayedRunner().initResumable(10).setListener(r -> fired.incrementAndGet()).start();
        idle(9);
        assertEquals(0, fired.get());
        runner.pause();
        idle(60);
        assertEquals(0, fired.get());
        runner.start();
        idle(2);
        assertEquals(0, fired.get());
        // Two plus eight makes ten seconds since the restart, so the count becomes one; the nine
        // seconds before the pause were not kept.
        idle(8);
        assertEquals(1, fired.get());
    }

    private static void idle(int seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
