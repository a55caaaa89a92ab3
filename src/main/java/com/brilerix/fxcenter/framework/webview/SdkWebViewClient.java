/*
 * Routes a WebView's navigation and page events to an optional callback, and hands URLs with
 * certain prefixes to other activities through intents instead of loading them.
 * shouldOverrideUrlLoading notifies the callback first, then tests the URL against a chain of
 * prefixes in order, so the first match decides the outcome. Page-start, page-finish and
 * main-frame error events are forwarded to the same callback. The newer error overload funnels
 * into the older one, so the callback receives a single form.
 */
package com.brilerix.fxcenter.framework.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.pack.StringDecryptor;

import java.util.List;

public class SdkWebViewClient extends WebViewClient {
    public Context context;
    /**
     * Null when built with the one-argument constructor, which is why every forwarding call checks
     * it first.
     */
    public WebViewCallback callback;
    /**
     * Static, so setDebug changes the flag for every instance at once.
     */
    public static boolean DEBUG;

    public static void setDebug(boolean debug) {

        DEBUG = debug;
    }

    public SdkWebViewClient(Context context) {
       
        this.context = context;
     }

    public SdkWebViewClient(Context context,WebViewCallback callback) {

        this.context = context;
        this.callback=callback;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The callback only observes the URL; its void result cannot change which branch below
        // handles it.
        if(callback!=null){
            callback.shouldOverrideUrlLoading(view,url);
        }


        if (url.startsWith(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))){

            Intent intent = new Intent();
            intent.setAction(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            intent.setData(Uri.parse(url));
            Log.e(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{})+url);
            Log.e(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{})+Uri.parse(url));
            // Checking for a matching activity before starting it avoids
            // ActivityNotFoundException, and the user gets a tip instead.
            if (canResolveIntent(context, intent)) {
                context.startActivity(intent);
            } else {
                ViewUtils.sdkShowTips(context, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        else if(url.startsWith(StringDecryptor.decodeString(new byte[]{}, new byte[]{})) || url.startsWith(StringDecryptor.decodeString(new byte[]{}, new byte[]{})) && url.contains(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))){
            Intent intent = new Intent();
            intent.setAction(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            intent.setData(Uri.parse(url));
            if (canResolveIntent(context, intent)) {
                context.startActivity(intent);
            } else {
                ViewUtils.sdkShowTips(context, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        else if(url.startsWith(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))){
            // Returning true without acting swallows the URL, so the WebView neither loads it nor
            // opens anything.
            return true;
        }
        else if (url.startsWith(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
            // A missing handler is only logged here, and the URL is still reported as handled.
            try {
                context.startActivity(new Intent(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),
                        Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
        else if (url.startsWith(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
            // opens the activity but still lets the WebView handle the URL
            try {
                context.startActivity(new Intent(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Non-matching URLs, and the URL from the branch above, reach the default, which lets the
        // WebView load the page itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Returns false for a null context or intent, and otherwise returns true when at least one
     * activity matches the intent, with no query flags set.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        if (context == null || intent == null)
            return false;
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        return list.size() > 0;
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(callback!=null){
            callback.onPageStarted(view,url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(callback!=null){
            callback.onPageFinished(view,url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if(callback!=null){
            callback.onReceivedError(view,description,failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
        // Sub-resource failures such as images or scripts are dropped, so only failures of the
        // page itself reach the callback.
        if (request.isForMainFrame()) {
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(),
                    request.getUrl().toString());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        // The default handling cancels the load, so pages with certificate errors do not display.
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * The callback gets no error code, only the description and failing URL.
     */
    public interface WebViewCallback{

        void shouldOverrideUrlLoading(WebView view, String url);
        void onPageFinished(WebView view, String url);
        void onPageStarted(WebView view, String url);
        void onReceivedError(WebView view,String description,String failingUrl);
    }
}
