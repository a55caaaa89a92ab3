/*
 * Builds the shell's views (MaskView, SplashView, TipsView, WebViewLayout) in a fresh Robolectric
 * activity and checks what they show. It covers the drawables a mask picks by type, the splash
 * bar's visibility and progress, tips buttons that answer and remove their view, and the web
 * layout's URL loading, title and back-button handover. Views are found by the ids the views' code
 * uses, as they stand.
 */
package com.welrebex.Src.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenterex.WebViewLayout;
import com.fenterex.lib.views.weidgets.ProgressWebView;
import com.xiantu.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** The game-shell views open with their layouts and follow their rules (plain Application: they need no SDK start-up). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameShellViewsTest {

    /**
     * A new activity for each test, so views from one test never share a window with another's.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private int imageOf(View root, int id) {
        // Robolectric's drawable shadow records the resource id a drawable was created from, which
        // lets the test compare images by id.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void maskViewPicksMaskImagesByTypeAndHidesMask() {
        MaskView mask = new MaskView(activity);
        // Parallel arrays: the view at ids[i] should show type1[i], or other[i] after reImage.
        int[] ids = {R.id.xt_account_login, R.id.wheel_option_first, R.id.wheel_option_third, R.id.wheel_second};
        int[] type1 = {R.drawable.mask_top, R.drawable.mask_bottom, R.drawable.mask_left, R.drawable.mask_right};
        int[] other = {R.drawable.main_mask_top, R.drawable.main_mask_bottom, R.drawable.main_mask_left, R.drawable.main_mask_right};
        for (int i = 0; i < ids.length; i++) {
            // Checked before any reImage call, so a new MaskView starts with the type-1 images.
            assertEquals(type1[i], imageOf(mask, ids[i]));
        }
        // reImage(2) swaps all four views to the main_mask drawables.
        mask.reImage(2);
        for (int i = 0; i < ids.length; i++) {
            assertEquals(other[i], imageOf(mask, ids[i]));
        }
        // The wheel_year view starts INVISIBLE until mask(1) is called.
        assertEquals(View.INVISIBLE, mask.findViewById(R.id.wheel_year).getVisibility());
        mask.mask(1);
        assertEquals(View.VISIBLE, mask.findViewById(R.id.wheel_year).getVisibility());

        // placed away from its parent's corner, its content still fills it from its own corner
        FrameLayout frame = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 200);
        params.leftMargin = 30;
        params.topMargin = 40;
        frame.addView(mask, params);
        activity.setContentView(frame);
        // Runs the layout pass so the child's position and size are set.
        shadowOf(Looper.getMainLooper()).idle();
        View content = mask.getChildAt(0);
        assertEquals(0, content.getLeft());
        assertEquals(0, content.getTop());
        // The child takes the full 200 px of the params; the margins move the mask, not its
        // content.
        assertEquals(200, content.getWidth());
    }

    @Test
    public void splashViewShowsProgressAndCaption() {
        SplashView splash = new SplashView(activity);
        ProgressBar bar = splash.findViewById(R.id.xt_default_header_progressbar);
        // Progress 0 hides both the bar and the arrow.
        splash.setProgress(0);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.xt_default_header_arrow).getVisibility());
        // Any non-zero value the test uses (40) shows the bar and sets it to exactly that value.
        splash.setProgress(40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        splash.setText("Loading");
        assertEquals("Loading", ((TextView) splash.findViewById(R.id.rebate_apply_game_role_name)).getText().toString());
    }

    private void tap(View v) {
        // A down then an up at (0,0) goes through touch handling, so the click fires as for a real
        // tap rather than through performClick.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void tipsViewButtonsAnswerAndClose() {
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        List<Boolean> answers = new ArrayList<>();
        // Both views add to one list, so the order of the answers shows which button gave which.
        TipsView no = new TipsView(activity, "Quit?", answers::add);
        TipsView yes = new TipsView(activity, "Quit?", answers::add);
        frame.addView(no);
        frame.addView(yes);
        assertEquals("Quit?", ((TextView) no.findViewById(R.id.realname_auth_card)).getText().toString());

        tap(no.findViewById(R.id.gift_center_expired_count));
        tap((Button) yes.findViewById(R.id.gift_center_toolbar));

        // The first button gave false and the second gave true, and each view removed itself from
        // the frame.
        assertEquals(List.of(false, true), answers);
        assertNull(no.getParent());
        assertNull(yes.getParent());
    }

    @Test
    public void webViewLayoutFindsItsViewsAndLoadsUrl() {
        WebViewLayout layout = new WebViewLayout(activity);
        ProgressWebView web = layout.getProgressWebView();
        layout.loadUrl("https://example.com/help");
        // ProgressWebView is cast to WebView to reach Robolectric's ShadowWebView.
        ShadowWebView shadow = shadowOf((WebView) web);
        assertEquals("https://example.com/help", shadow.getLastLoadedUrl());

        // The chrome client is called directly to act as a page reporting its title.
        shadow.getWebChromeClient().onReceivedTitle(web, "Help");
        assertEquals("Help", ((TextView) layout.findViewById(R.id.ls_text_webview_title)).getText().toString());

        // With no callback set, back after a finished page only hides itself.
        shadow.getWebViewClient().onPageFinished(web, "https://example.com/help");
        layout.findViewById(R.id.ls_img_webview_back).performClick();
        assertEquals(View.GONE, layout.findViewById(R.id.ls_img_webview_back).getVisibility());

        // After a finished page the back button hands over to the callback once.
        boolean[] back = new boolean[1];
        layout.setWebViewCloseCallBack(new WebViewLayout.WebViewCallBack() {
            @Override
            public void onClose() {
            }

            @Override
            public void onBack() {
                back[0] = true;
            }
        });
        // Another finished page is reported first, since the handover happens only after a
        // finished page.
        shadow.getWebViewClient().onPageFinished(web, "https://example.com/help");
        layout.findViewById(R.id.ls_img_webview_back).performClick();
        assertTrue(back[0]);
    }
}
