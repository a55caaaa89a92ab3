/*
 * Checks that the web view client filters resource errors by frame before it tells its holder. Two
 * request stubs differ only in isForMainFrame and URL, and the same host-lookup error is passed
 * with each. The callback's list of failing URLs must stay empty after the subresource error and
 * must hold only the page URL after the main-frame error.
 */
package com.brilerix.fxcenter.framework.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A page's own load error reaches the holder's callback; a failed image or script on the page does not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkWebViewClientTest {

    /**
     * Builds a minimal request: main-frame requests point at a page, others at an image, so the
     * recorded URL shows which request was reported.
     */
    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(mainFrame ? "https://example.com/page" : "https://example.com/logo.png"); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void onlyThePagesOwnErrorIsReported() {
        final List<String> failed = new ArrayList<>();
        // Only onReceivedError records anything; the other callbacks stay empty because these
        // calls are not expected to touch them.
        SdkWebViewClient client = new SdkWebViewClient(RuntimeEnvironment.getApplication(), new SdkWebViewClient.WebViewCallback() {
            @Override public void shouldOverrideUrlLoading(WebView view, String url) { }
            @Override public void onPageFinished(WebView view, String url) { }
            @Override public void onPageStarted(WebView view, String url) { }
            @Override public void onReceivedError(WebView view, String description, String failingUrl) { failed.add(failingUrl); }
        });
        // A fixed name-lookup failure with the same code and description for both calls, so only
        // the frame decides the outcome.
        WebResourceError error = new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // A real WebView under Robolectric, passed only because the client's method takes one; it
        // never loads anything.
        WebView view = new WebView(RuntimeEnvironment.getApplication());

        client.onReceivedError(view, request(false), error);
        assertTrue(failed.isEmpty());
        client.onReceivedError(view, request(true), error);
        // The reported URL is the request's own URL, since the view passed in has loaded nothing.
        assertEquals(List.of("https://example.com/page"), failed);
    }
}
