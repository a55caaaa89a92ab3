/*
 * Builds a reusable view that wraps an SdkWebView inside an inflated layout with separate
 * container, loading and error panels, and switches which panel is visible as page events arrive.
 * The constructors inflate the layout first and then create the web view, whose chrome and view
 * clients report events back into this holder and on to an optional StatusCallback. Callers load
 * pages through loadUrl, can check URLs against a host allow list, and release the web view with
 * destroy. setBackGameCallback turns the error panel's button from a reload action into a back
 * action.
 */
package com.brilerix.fxcenter.framework.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.loading.AVLoadingIndicatorView;
import com.brilerix.fxcenter.pack.StringDecryptor;

import java.util.ArrayList;
import java.util.Locale;

public class SdkWebViewHolder {
    public Context context;
    public View holderView;
    public SdkWebChromeClient chromeClient;
    public SdkWebViewClient webViewClient;
    public SdkWebView webView;

    public RelativeLayout containerLayout;
    public RelativeLayout loadingLayout;
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * May stay null; every event handler checks it before calling.
     */
    public StatusCallback statusCallback;
    /**
     * Null or empty means isUrlAllowed lets every URL through.
     */
    public ArrayList<String> allowHosts;
    public Button actionButton;
    /**
     * Read only inside initViews, so it must be set before that runs.
     */
    public boolean customBackground = false;
    public RelativeLayout errorLayout;
    public BackGameCallback backGameCallback;
    public TextView titleText;
    

    public static interface StatusCallback {
        void onRequestFocus();

        void onPageStartLoad();

        void onPageFinish();
    }

    public static interface BackGameCallback {
        void onBack();
    }

    /**
     * initViews must run before initWebView, because initWebView adds the new web view to
     * containerLayout, which initViews looks up.
     */
    public SdkWebViewHolder(Context context) {
        this.context = context;
        initViews();
        initWebView();
    }

    /**
     * The flag is assigned before initViews so the background color step sees it.
     */
    public SdkWebViewHolder(Context context, boolean customBackground) {
        this.context = context;
        this.customBackground = customBackground;
        initViews();
        initWebView();
    }

    /**
     * The web view is detached from its parent before being destroyed, and the field is nulled so
     * a second call does nothing.
     */
    public void destroy() {
        if (webView != null) {
            containerLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public View getHolderView() {
        return holderView;
    }

    public SdkWebView getSdkWebView() {
        return webView;
    }

    /**
     * The hosting activity has to pass its results here for the chrome client to receive them.
     */
    public void handleOnActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (chromeClient != null) {
            chromeClient.handleOnActivityResult(requestCode, resultCode, data);
        }

    }

    public final void initViews() {

        // Inflated with a null root, so the caller is expected to attach the returned view through
        // getHolderView.
        holderView = LayoutInflater.from(context).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context), null);

        containerLayout = (RelativeLayout) holderView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));

        loadingLayout = (RelativeLayout) holderView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));

        loadingIndicator = (AVLoadingIndicatorView) holderView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));

        errorLayout = (RelativeLayout) holderView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));

        actionButton = (Button) holderView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));

        titleText = (TextView) holderView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));


        if (customBackground) {
            containerLayout.setBackgroundColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        }

        // Starting state shows only the content container; the indicator is started but its panel
        // stays hidden until a page begins loading.
        errorLayout.setVisibility(View.GONE);
        loadingIndicator.show();
        loadingLayout.setVisibility(View.GONE);
        containerLayout.setVisibility(View.VISIBLE);

        // The default button action reloads the page and restores the content panel;
        // setBackGameCallback replaces this listener.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    webView.reload();
                    containerLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    public final void initWebView() {

        webView = new SdkWebView(context);


        chromeClient = new SdkWebChromeClient(context, new SdkWebChromeClient.ChromeCallBack() {
            @Override
            public void onRequestFocus(WebView view) {
                if (statusCallback != null) {
                    statusCallback.onRequestFocus();
                }
            }

            @Override
            public void onLoading(WebView view, int newProgress) {
                // Progress reaching 100 hides the loading panel even if onPageFinished has not
                // arrived yet.
                if (newProgress == 100) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceiveIcon(WebView view, Bitmap icon) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

            }
        });


        webViewClient = new SdkWebViewClient(context, new SdkWebViewClient.WebViewCallback() {
            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {
                // A new navigation shows the web view again after onReceivedError has hidden it.
                view.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, String description, String failingUrl) {
                // Only failures whose URL contains one of these three substrings switch to the
                // error panel; any other error leaves the web view visible.
                if (failingUrl.contains(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))
                        || failingUrl.contains(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))
                        || failingUrl.contains(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                    errorLayout.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url) {
                if (statusCallback != null) {
                    statusCallback.onPageStartLoad();
                }
                // Shown on each page start and hidden again by onPageFinished or by progress 100.
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (statusCallback != null) {
                    statusCallback.onPageFinish();
                }
                loadingLayout.setVisibility(View.GONE);
            }
        });


        webView.setSdkWebChromeClient(chromeClient);
        webView.setSdkWebViewClient(webViewClient);

        // MATCH_PARENT on both axes makes the web view fill the container.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayout.addView(webView, lp);

    }




    public void loadUrl(String url) {
        // Null or empty URLs are ignored without touching cookie settings.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            // setAcceptThirdPartyCookies exists only from API 21, so older devices fall back to
            // the global accept-cookie flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }else {
                CookieManager.getInstance().setAcceptCookie(true);
            }

        }
    }



    public void setAllowHosts(ArrayList<String> allowHosts) {
        this.allowHosts = allowHosts;
    }

    // Any URL passes when no hosts are configured or the URL is empty.
    public final boolean isUrlAllowed(String url) {
        try {
            if (allowHosts != null && !allowHosts.isEmpty() && !TextUtils.isEmpty(url)) {
                String host = Uri.parse(url).getHost();
                if (TextUtils.isEmpty(host)) {
                    return false;
                }
                host = host.toLowerCase(Locale.ROOT);
                for (String allowHost : allowHosts) {
                    if (isHostMatch(host, allowHost)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Matches the entry itself or any subdomain of it; the required leading dot means
     * "badexample.com" does not match "example.com", and blank entries never match.
     */
    private static boolean isHostMatch(String host, String allowHost) {
        if (TextUtils.isEmpty(allowHost)) {
            return false;
        }
        String allowed = allowHost.trim().toLowerCase(Locale.ROOT);
        return host.equals(allowed) || host.endsWith("." + allowed);
    }

    /**
     * With no tip given, the button text comes from a string resource.
     */
    public void setBackGameCallback(BackGameCallback backGameCallback) {
        setBackGameCallback(backGameCallback, null);
    }

    /**
     * Recolors the error panel and its title and rebinds the button, so from here on pressing it
     * calls onBack instead of reloading.
     */
    public void setBackGameCallback(BackGameCallback backGameCallback, String backGameTip) {
        this.backGameCallback = backGameCallback;

        errorLayout.setBackgroundColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        titleText.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));

        if (TextUtils.isEmpty(backGameTip)) {
            actionButton.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        } else {
            actionButton.setText(backGameTip);
        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so a later call to this method changes which
                // callback runs.
                SdkWebViewHolder.this.backGameCallback.onBack();

            }
        });
    }

    /**
     * Can be set at any time; each event checks the current value.
     */
    public void setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }
}
