/*
 * Shows a web page inside a dialog and lets the page's script close the dialog or hide its title
 * bar. The constructor registers on the Bus so activity results reach the embedded web view.
 * setUiBeforeShow loads the URL into a new SdkWebViewHolder inside webContainer, wires the close
 * button and, when fullScreen is set, lays the window out edge to edge. dismiss clears pending
 * main-thread posts, destroys the web view and unregisters from the Bus, while the dismiss
 * listener calls FinishListener.onFinish. JavaScript interface calls arrive on a WebView
 * background thread, so JsBridge posts its UI work through mainHandler.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

public class PayWebDialog extends BaseDialog<PayWebDialog> {

    public RelativeLayout contentLayout;
    public RelativeLayout webContainer;
    public RelativeLayout titleBar;
    public RelativeLayout closeLayout;

    public String url;
    public Activity activity;

    /**
     * Called from the dismiss listener, so it fires on every dismissal: the close button, closePay
     * from the page, or any other dismiss call.
     */
    public FinishListener finishListener;
    /**
     * Main-looper handler for JsBridge work; dismiss clears its queue so runnables posted just
     * before closing never touch a dismissed dialog.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public SdkWebViewHolder webViewHolder;
    public boolean loaded = false;

    public boolean fullScreen;

    public PayWebDialog(Activity activity, String url, boolean fullScreen, FinishListener finishListener) {
        super(activity, false);
        this.url = url;
        this.activity = activity;
        this.finishListener = finishListener;
        this.fullScreen = fullScreen;
        // Registered at construction; dismiss contains the matching unregister.
        Bus.getDefault().register(this);
    }

    @Override
    public View onCreateView() {
        // The layout and view IDs are resolved by name against the activity through ResUtil.
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity), null);
        contentLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
        webContainer = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
        titleBar = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
        closeLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
        return view;
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void handleActivityResult(final ActivityResultEvent event) {
        if (webViewHolder != null) {
            // Results are forwarded only while a web view exists; after dismiss webViewHolder is
            // null and the event is dropped.
            webViewHolder.handleOnActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
        }
    }

    @Override
    public void setUiBeforeShow() {
        // Views already exist from onCreateView, so webContainer can host the web view before the
        // window flags below are applied.
        loadWebPage();
        this.setCanceledOnTouchOutside(false);
        // Not cancelable, so the back key and outside taps do nothing; the dialog closes only
        // through the close button or the page calling closePay.
        this.setCancelable(false);
        // 关闭触发接口;
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
        // 释放
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayWebDialog.this.dismiss();
            }
        });
        if (fullScreen) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Content is drawn under transparent system bars and the navigation bar is hidden;
                // the IMMERSIVE flag keeps it hidden until the user swipes in from the edge.
                View decorView = getWindow().getDecorView();
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().setNavigationBarColor(Color.TRANSPARENT);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                );
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            // In full-screen mode the content fills the whole window with a transparent
            // background.
            contentLayout.setBackgroundColor(Color.TRANSPARENT);
            contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }


    }

    /**
     * Returns a pixel height from a dimension resource looked up by name; it stays 0 when the
     * identifier is not found (id 0) or when any exception occurs.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            result = 0;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (webViewHolder != null) {
            // Destroying and nulling the holder lets later activity-result events skip the web
            // view, and a second dismiss does not destroy it again.
            webViewHolder.destroy();
            webViewHolder = null;
        }
        Bus.getDefault().unregister(this);
    }

    // 加载网页
    public final void loadWebPage() {
        // A new holder is created on each call, so this should run once per showing.
        webViewHolder = new SdkWebViewHolder(activity, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webContainer.addView(webViewHolder.getHolderView(), params);
        // Exposes JsBridge to page script under a name decoded at runtime; the page calls closePay
        // and hideTitle through it.
        webViewHolder.getSdkWebView().addJavascriptInterface(new JsBridge(), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        webViewHolder.loadUrl(url);
    }

    /**
     * 关闭对话框的监听
     */
    public interface FinishListener {
        void onFinish();
    }

    public class JsBridge {

        @JavascriptInterface
        public void closePay() {
            // Posting to the main thread is needed because dialog dismissal must run on the UI
            // thread.
            PayWebDialog.this.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    PayWebDialog.this.dismiss();
                }
            });
        }

        @JavascriptInterface
        public void hideTitle() {
            PayWebDialog.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Hides only the title bar; the close button inside closeLayout is not touched
                    // here.
                    PayWebDialog.this.titleBar.setVisibility(View.GONE);
                }
            });
        }

    }

}
