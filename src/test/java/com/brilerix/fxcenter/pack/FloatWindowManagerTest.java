/*
 * Tests float-ball handling by filling FloatWindowManager's package-visible fields by hand and
 * feeding it MotionEvents. The first test builds a panel anchored at the bottom, then drags the
 * ball, which adds the panel to the container. It then releases over the panel's laid-out
 * position, which must create the close dialog. The second routes a tap through a real
 * FloatBallView to the manager's menu. The third runs the ball's edge-hide task and checks that a
 * touch brings the ball back fully in view and opaque.
 */
package com.brilerix.fxcenter.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Dragging the float ball shows the drop panel; releasing it over the panel asks whether to hide the ball.
 * The panel's own layout name is hidden, so the test builds the panel views the manager keeps; the close
 * dialog stops on its hidden layout name.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {

    @Test
    public void dragShowsThePanelAndReleaseOverItAsksToClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager's views are set directly below instead of being inflated, so each test
        // controls the exact view hierarchy.
        FloatWindowManager manager = new FloatWindowManager(activity);
        manager.container = new FrameLayout(activity);
        activity.setContentView(manager.container);
        // Full width, wrapped height, at the bottom of the container: a drop panel across the foot
        // of the screen.
        manager.panelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        RelativeLayout panelView = new RelativeLayout(activity);
        panelView.setLayoutParams(manager.panelParams);
        manager.panelView = panelView;
        manager.panelLayout = new RelativeLayout(activity);
        // Zero-size params, centred horizontally; the test needs only the layout's position, which
        // it checks after layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        panelView.addView(manager.panelLayout, params);
        manager.panelIcon = new ImageView(activity);
        manager.panelText = new TextView(activity);

        // Down at (5,5) and a move to (100,100) count as a drag, and the drag is when the panel is
        // added.
        manager.onBallDown(event(MotionEvent.ACTION_DOWN, 5, 5));
        manager.onBallMove(event(MotionEvent.ACTION_MOVE, 100, 100));
        // The panel is attached during the move itself, before any layout pass has run.
        assertSame(manager.container, panelView.getParent());
        // A layout pass is needed before panelLayout has a position on screen.
        shadowOf(Looper.getMainLooper()).idle();

        int[] loc = new int[2];
        manager.panelLayout.getLocationOnScreen(loc);
        // Bottom gravity and horizontal centring should put it away from the origin; a zero would
        // mean it was never laid out.
        assertTrue(loc[0] > 0 && loc[1] > 0);
        assertNull(manager.dialog);
        // Ten pixels inside the panel layout's top-left corner, so the release lands over the
        // panel.
        MotionEvent up = event(MotionEvent.ACTION_UP, loc[0] + 10, loc[1] + 10);
        // The throw comes after the dialog has been created, which the next assert relies on.
        assertThrows(Resources.NotFoundException.class, () -> manager.onBallUp(up));
        assertNotNull(manager.dialog);
    }

    @Test
    public void aTapOnTheBallOpensTheMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatWindowManager manager = new FloatWindowManager(activity);
        manager.container = new FrameLayout(activity);
        // the ball's layout name is hidden: the ball without its image
        manager.ball = new FloatBallView(activity, null, 0);
        // The manager itself is the click listener, so a tap reaches its menu code.
        manager.ball.setBallClickListener(manager);
        // A 100 by 100 ball at the container's origin, so (50,50) is its centre.
        manager.container.addView(manager.ball, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(manager.container);
        // Layout must run before touch dispatch can hit the ball.
        shadowOf(Looper.getMainLooper()).idle();

        // Down and up at the same point with no move in between make a tap, not a drag.
        manager.container.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        MotionEvent up = event(MotionEvent.ACTION_UP, 50, 50);
        // the menu's background colour is hidden: Color.parseColor("") throws in showMenu
        assertThrows(StringIndexOutOfBoundsException.class, () -> manager.container.dispatchTouchEvent(up));
        // menuContainer is set before the throw, which proves the tap reached the menu.
        assertNotNull(manager.menuContainer);
    }

    @Test
    public void aBallHiddenBeforeAnyDragComesBackOnTouch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        FloatBallView ball = new FloatBallView(activity, null, 0);
        container.addView(ball, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(container);
        shadowOf(Looper.getMainLooper()).idle();

        // Run directly instead of waiting for its delay.
        ball.edgeHideTask.run();
        // -50 is minus half of the 100-pixel width: the ball is pushed half past the left edge.
        assertEquals(-50, ball.getX(), 0);
        ball.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 50));
        // The touch puts x back to 0 and alpha back to full, even though no drag happened first.
        assertEquals(0, ball.getX(), 0);
        assertEquals(1, ball.getAlpha(), 0);
    }

    private static MotionEvent event(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and position matter
        // here.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }
}
