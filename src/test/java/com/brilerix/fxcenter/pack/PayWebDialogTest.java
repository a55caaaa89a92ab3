/*
 * Checks that an open PayWebDialog gets the ActivityResultEvents posted on the default Bus and no
 * longer gets them once dismissed. The test subclass records each event in its receiver and then
 * passes it on, so the test can count deliveries. The order of steps matters: the dialog is built
 * before the first post, and dismissed before the second.
 */
package com.brilerix.fxcenter.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cashier dialog gets the game Activity's results (pay return, file chooser) while it is open. */
@RunWith(RobolectricTestRunner.class)
public class PayWebDialogTest {

    /** Records what reaches the dialog's receiver (its web view holder needs a hidden layout). */
    public static class RecordingPayWebDialog extends PayWebDialog {
        /**
         * Deliveries in arrival order, read by the test after the dialog is dismissed.
         */
        final List<ActivityResultEvent> got = new ArrayList<>();

        public RecordingPayWebDialog(Activity activity) {
            super(activity, "https://pay.example/", false, null);
        }

        /**
         * Java does not pass method annotations on to overrides, so the receiver mark is repeated
         * here for the Bus to find this method.
         */
        @BusReceiver(mode = Bus.EventMode.Main)
        @Override
        public void handleActivityResult(ActivityResultEvent event) {
            got.add(event);
            // Passes the event on after recording it, so the dialog's own handling still runs.
            super.handleActivityResult(event);
        }
    }

    @Test
    public void receivesActivityResultsUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingPayWebDialog dialog = new RecordingPayWebDialog(activity);
        // Request code 7 marks the event that must arrive; the one with 8 is posted after
        // dismissal and must not arrive.
        ActivityResultEvent event = new ActivityResultEvent(7, Activity.RESULT_OK, null, activity);
        // Nothing idles the main looper between the posts and the asserts, so the test relies on
        // delivery having happened by the time post returns.
        Bus.getDefault().post(event);
        dialog.dismiss();
        Bus.getDefault().post(new ActivityResultEvent(8, Activity.RESULT_OK, null, activity));

        // A size of one shows the post after dismiss was not delivered; assertSame shows the
        // receiver got the very object that was posted.
        assertEquals(1, dialog.got.size());
        assertSame(event, dialog.got.get(0));
    }
}
