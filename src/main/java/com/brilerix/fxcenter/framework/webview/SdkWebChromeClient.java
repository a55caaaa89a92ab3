/*
 * Forwards page focus, progress, icon and title events to a ChromeCallBack, which must not be
 * null. For file inputs it opens a system chooser from the Activity and keeps the page's callback
 * until the host Activity passes the result to handleOnActivityResult, which answers the page once
 * and clears it.
 */
package com.brilerix.fxcenter.framework.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * SDK 的 WebChromeClient：把进度、标题、图标转给 ChromeCallBack；
 * 网页选文件时打开系统选择器，结果经 handleOnActivityResult 交回网页
 */
public class SdkWebChromeClient extends WebChromeClient {

    /** 选文件的 requestCode */
    public static final int FILE_CHOOSER_REQUEST_CODE = 0x5eb;

    public Context context;
    public ChromeCallBack callBack;
    public ValueCallback<Uri[]> filePathCallback;

    public interface ChromeCallBack {
        void onRequestFocus(WebView view);

        void onLoading(WebView view, int newProgress);

        void onReceiveIcon(WebView view, Bitmap icon);

        void onReceivedTitle(WebView view, String title);
    }

    public SdkWebChromeClient(Context context, ChromeCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public void onRequestFocus(WebView view) {
        callBack.onRequestFocus(view);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        callBack.onLoading(view, newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        callBack.onReceiveIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        callBack.onReceivedTitle(view, title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Results come back only through an Activity, so with any other context false tells the
        // WebView no chooser was opened.
        if (!(context instanceof Activity)) {
            return false;
        }
        // Stored before starting so it is ready when the result arrives.
        this.filePathCallback = filePathCallback;
        Intent intent = fileChooserParams.createIntent();
        try {
            ((Activity) context).startActivityForResult(Intent.createChooser(intent, fileChooserParams.getTitle()), FILE_CHOOSER_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // Cleared so a later result with this request code does not answer a request that
            // never opened.
            this.filePathCallback = null;
            return false;
        }
        // Returning true commits this client to call filePathCallback later, which
        // handleOnActivityResult does.
        return true;
    }

    /** 把选中的文件（取消时为 null）交回网页 */
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the Activity's onActivityResult; other request codes, or a call with
        // nothing pending, are ignored.
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || filePathCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            // Several picks arrive as ClipData; a single pick may come only as the data URI.
            if (clipData != null) {
                result = new Uri[clipData.getItemCount()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = clipData.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        // A cancel or empty result sends null, and clearing the field afterwards ensures the page
        // is answered only once.
        filePathCallback.onReceiveValue(result);
        filePathCallback = null;
    }
}
