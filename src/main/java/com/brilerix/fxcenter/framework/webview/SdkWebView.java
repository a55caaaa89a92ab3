/*
 * Configures each new WebView to run JavaScript and keep DOM storage, and to lay pages out at
 * their viewport width then zoom out to fit the screen. The typed setters accept only this SDK's
 * client classes.
 */
package com.brilerix.fxcenter.framework.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * SDK 的 WebView：开启 JavaScript 和 DOM storage，按页面宽度适配
 */
public class SdkWebView extends WebView {

    public SdkWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void setSdkWebChromeClient(SdkWebChromeClient client) {
        setWebChromeClient(client);
    }

    public void setSdkWebViewClient(SdkWebViewClient client) {
        setWebViewClient(client);
    }
}
