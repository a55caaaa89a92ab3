/*
 * Drives the web chrome client's file-chooser path from start to finish on a Robolectric activity.
 * onShowFileChooser gets a list-backed value callback and fixed FileChooserParams, and it is
 * expected to start an activity for result whose intent wraps the params' picker intent. Results
 * are then fed back through handleOnActivityResult. A mismatched request code is ignored, a
 * matching OK result delivers the picked URI as a one-element array, and a cancel delivers null.
 */
package com.brilerix.fxcenter.framework.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A page's file input: the chooser starts for result, and the activity result gives the picked file (or null) back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkWebChromeClientTest {

    /**
     * Fixed parameters for picking a single image; createIntent supplies the inner intent that the
     * client is expected to wrap.
     */
    static class Params extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }

    /**
     * Page callbacks that do nothing; the test only needs a client it can construct.
     */
    static final SdkWebChromeClient.ChromeCallBack NONE = new SdkWebChromeClient.ChromeCallBack() {
        @Override public void onRequestFocus(WebView view) { }
        @Override public void onLoading(WebView view, int newProgress) { }
        @Override public void onReceiveIcon(WebView view, Bitmap icon) { }
        @Override public void onReceivedTitle(WebView view, String title) { }
    };

    @Test
    public void pickedFileReturnsToPageAndCancelGivesNull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkWebChromeClient client = new SdkWebChromeClient(activity, NONE);
        // Each element is one value handed to the page's callback, so the list size counts
        // deliveries and a null element records a cancel.
        List<Uri[]> answers = new ArrayList<>();

        assertTrue(client.onShowFileChooser(null, answers::add, new Params()));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The started intent carries the picker as EXTRA_INTENT, as a chooser intent does, and its
        // action shows that the params' own intent was used.
        Intent picker = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        Uri picked = Uri.parse("content://media/external/images/1");
        // requestCode + 1 can never equal the code just started, so this result must not reach the
        // callback.
        client.handleOnActivityResult(started.requestCode + 1, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(answers.isEmpty()); // another request's result is not ours
        client.handleOnActivityResult(started.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        // The cancel below reuses the first start's request code, which the test expects the
        // client to use for every chooser it opens.
        client.onShowFileChooser(null, answers::add, new Params());
        client.handleOnActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        // The second delivery is null: a cancelled pick with no data intent still answers the
        // page, so its callback is not left waiting.
        assertNull(answers.get(1));
    }
}
