/*
 * Tests the event bus with a receiver hierarchy whose annotated methods take a base class, an
 * interface, String and Integer. Posting a SubEvent must reach exactly the methods whose parameter
 * type it can be assigned to, including one inherited from the superclass, and must skip an
 * unannotated method. The Main-mode method is posted from a worker thread and runs only once the
 * main looper is idled. Unregistering drops both later posts and deliveries already queued for the
 * main thread.
 */
package com.brilerix.fxcenter.framework.xbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The event bus: delivery by super type, Main mode on the main thread, unregister. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusTest {

    interface Tagged {
    }

    public static class BaseEvent {
    }

    /**
     * Both a BaseEvent and a Tagged, so a single post can match two receiver methods.
     */
    public static class SubEvent extends BaseEvent implements Tagged {
    }

    public static class BaseReceiver {
        /**
         * Shared log of which handlers ran; it is filled both by the superclass's annotated method
         * and by the subclass's.
         */
        final List<String> got = new ArrayList<>();

        @BusReceiver
        public void onBase(BaseEvent e) {
            got.add("base");
        }
    }

    public static class Receiver extends BaseReceiver {
        Thread mainThread;

        @BusReceiver
        public void onTagged(Tagged e) {
            got.add("tagged");
        }

        /**
         * A String receiver that must not be called for a SubEvent, which is not a String.
         */
        @BusReceiver
        public void onString(String s) {
            got.add("string");
        }

        /**
         * Takes the exact posted type but has no annotation, so it must stay out of the log.
         */
        public void notAnnotated(SubEvent e) {
            got.add("plain");
        }

        @BusReceiver(mode = Bus.EventMode.Main)
        public void onMain(Integer i) {
            mainThread = Thread.currentThread();
        }
    }

    @Test
    public void deliversToReceiversOfTheEventsSuperTypesOnly() {
        Bus bus = new Bus();
        Receiver receiver = new Receiver();
        bus.register(receiver);
        bus.post(new SubEvent());
        // Exactly two entries, base and tagged: neither the String handler, the plain method nor
        // the Integer handler ran.
        assertEquals(2, receiver.got.size());
        assertEquals(true, receiver.got.contains("base") && receiver.got.contains("tagged"));
    }

    @Test
    public void mainModeRunsOnTheMainThreadWhenPostedFromAnother() throws Exception {
        Bus bus = new Bus();
        Receiver receiver = new Receiver();
        bus.register(receiver);
        Thread poster = new Thread(() -> bus.post(1));
        poster.start();
        poster.join();
        // The worker has finished and the post has returned, yet the Main handler has not run: its
        // delivery is waiting on the main looper.
        assertEquals(null, receiver.mainThread);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), receiver.mainThread);
    }

    @Test
    public void unregisterStopsDeliveryIncludingPendingMainDeliveries() throws Exception {
        Bus bus = new Bus();
        Receiver receiver = new Receiver();
        bus.register(receiver);
        Thread poster = new Thread(() -> bus.post(1));
        poster.start();
        poster.join();
        // Unregistered while the Integer delivery is still queued, so idling below must not run
        // it, and the later SubEvent must reach nothing.
        bus.unregister(receiver);
        bus.post(new SubEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, receiver.got.size());
        assertEquals(null, receiver.mainThread);
    }
}
