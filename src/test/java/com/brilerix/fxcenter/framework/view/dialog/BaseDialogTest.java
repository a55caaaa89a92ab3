/*
 * Exercises the generic dialog base through a minimal subclass shown on a fully set-up Robolectric
 * activity. Probe records what happens inside setUiBeforeShow, so the tests can check several
 * things. The hook must run once, while the window is not yet visible, and the view from
 * onCreateView must sit in the top container. Dismiss with an exit animation must close only after
 * the looper advances, and close once. Taps outside the content must cancel only after
 * setCanceledOnTouchOutside(true).
 */
package com.brilerix.fxcenter.framework.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The dialog base: UI set up before the window shows; dismiss plays the exit animation, then really closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDialogTest {

    /** Smallest subclass, as the SDK's dialogs are written (their layouts have hidden names). */
    static class Probe extends BaseDialog<Probe> {
        /**
         * Kept so the tests can check where the base placed the view returned by onCreateView.
         */
        TextView content;
        int uiCalls;
        /**
         * Starts true, so a false value proves the hook ran and saw the dialog not yet showing.
         */
        boolean showingAtUi = true;
        int dismissed;

        Probe(Activity activity) {
            super(activity, false);
        }

        @Override
        public View onCreateView() {
            content = new TextView(mContext);
            return content;
        }

        @Override
        public void setUiBeforeShow() {
            uiCalls++;
            showingAtUi = isShowing();
            // Outside-cancel starts off here, so the touch test can first prove taps are ignored
            // and then switch it on.
            setCanceledOnTouchOutside(false);
            // Counts dismiss callbacks, so the animation test can prove that a double dismiss
            // closes only once.
            setOnDismissListener(d -> dismissed++);
        }
    }

    /**
     * Builds a new activity on every call, so each test gets its own window and dialog.
     */
    private Probe shown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Probe dialog = new Probe(activity);
        dialog.show();
        return dialog;
    }

    @Test
    public void setsUiBeforeShowingAndHoldsContentInTop() {
        Probe dialog = shown();
        assertTrue(dialog.isShowing());
        assertEquals(1, dialog.uiCalls);
        assertFalse(dialog.showingAtUi);
        assertSame(dialog.getmLlTop(), dialog.content.getParent());
    }

    @Test
    public void dismissWaitsForDismissAnimationThenCloses() {
        // dismissAnim returns the Probe itself through the self type parameter, which allows
        // chaining onto shown().
        Probe dialog = shown().dismissAnim(new ZoomOutExit());
        dialog.dismiss();
        // Still showing right after dismiss because the exit animation has not run yet on the
        // paused main looper.
        assertTrue(dialog.isShowing());
        dialog.dismiss(); // a second tap while animating closes only once
        // Advancing one second of looper time lets the exit animation finish and the real dismiss
        // run.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        // Dialog dismiss listeners are delivered through a posted message, so the looper is
        // drained again before counting.
        ShadowLooper.idleMainLooper();
        assertEquals(1, dialog.dismissed);
    }

    @Test
    public void touchOutsideContentCancelsOnlyWhenAllowed() {
        Probe dialog = shown();
        ViewGroup top = (ViewGroup) dialog.getmLlTop();
        // A click on the content must never cancel, and the top container is clicked while
        // outside-cancel is still off.
        dialog.content.performClick();
        top.performClick();
        assertTrue(dialog.isShowing());
        // After this, the same click on the top container dismisses the dialog.
        dialog.setCanceledOnTouchOutside(true);
        top.performClick();
        assertFalse(dialog.isShowing());
    }
}
