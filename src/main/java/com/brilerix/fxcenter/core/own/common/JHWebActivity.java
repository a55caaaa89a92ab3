/*
 * Hosts a web page in its own activity. onCreate reads the URL and an optional title from the
 * launching Intent, inflates a layout looked up by name through ResUtil, and wires the title bar
 * in initViews. initWebView then builds a SdkWebViewHolder, adds its view to the container,
 * exposes a JsBridge to page scripts and loads the URL. Back navigation walks WebView history
 * before closing, activity results go to the holder, and onDestroy drops pending main-thread posts
 * and destroys the holder.
 */
package com.brilerix.fxcenter.core.own.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.pack.StringDecryptor;

public class JHWebActivity extends Activity {


    /**
     * Set to this in onCreate and passed to ResUtil and the holder.
     */
    public Activity activity;
    public SdkWebViewHolder webViewHolder;
    /**
     * Bound to the main looper so that JsBridge calls, which do not arrive on the UI thread, can
     * still touch views.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    // UI 和 状态
    public String pageUrl;
    public String pageTitle;

    // UI 组件
    public RelativeLayout titleBar;
    public ImageButton backButton;
    public TextView titleText;
    public ImageButton closeButton;
    public RelativeLayout webContainer;

    // Intent Extra key
    public static final String URL_KEY = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    public static final String TITLE_KEY = StringDecryptor.decodeString(new byte[]{}, new byte[]{});




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The holder is null before initWebView and after onDestroy, hence the check.
        if (webViewHolder != null) {
            webViewHolder.handleOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back one page while history exists; the activity finishes only when there is no
        // page to go back to.
        if (webViewHolder != null && webViewHolder.getSdkWebView() != null && webViewHolder.getSdkWebView().canGoBack()) {
            webViewHolder.getSdkWebView().goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // A missing extra gives null here, which is passed straight to loadUrl.
        pageUrl = getIntent().getStringExtra(URL_KEY);

        if(getIntent().hasExtra(TITLE_KEY)){
            pageTitle = getIntent().getStringExtra(TITLE_KEY);
        }



        // The layout must be set before initViews, because findViewById only finds views in it.
        // initViews must run before initWebView, which needs webContainer.
        setContentView(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));

        initViews();
        initWebView();
    }

    public final void initViews() {
        titleBar = findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
        backButton = findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
        titleText = findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
        closeButton = findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
        webContainer = findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));

        // The back button starts hidden, but the system back key still walks history through
        // onBackPressed.
        backButton.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webViewHolder != null && webViewHolder.getSdkWebView() != null && webViewHolder.getSdkWebView().canGoBack()) {
                    webViewHolder.getSdkWebView().goBack();
                } else {
                    finish();
                }
            }
        });

        // Close ends the activity regardless of WebView history.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no title extra, the layout's own title text is kept.
        if (!TextUtils.isEmpty(pageTitle)) {
            titleText.setText(pageTitle);
        }

    }

    public final void initWebView() {
        webViewHolder = new SdkWebViewHolder(activity, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webContainer.addView(webViewHolder.getHolderView(), params);

        // 注入 JS 桥
        webViewHolder.getSdkWebView().addJavascriptInterface(new JsBridge(), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));

        // The bridge is added before loadUrl because an interface added to a WebView takes effect
        // from the next page load.
        webViewHolder.loadUrl(pageUrl);
    }

    // JS 桥接类
    public class JsBridge {
        /**
         * Page JavaScript calls this off the UI thread, so the tip is posted to mainHandler rather
         * than shown directly.
         */
        @JavascriptInterface
        public void showToast(final String message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.sdkShowTips(JHWebActivity.this, message);
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued tip runnables so none runs after the activity is destroyed.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (webViewHolder != null) {
            // The holder is destroyed and cleared, so any later result or back press finds null
            // and skips it.
            webViewHolder.destroy();
            webViewHolder = null;
        }
    }
}
