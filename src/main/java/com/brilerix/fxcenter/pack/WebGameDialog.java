/*
 * Shows a web page in a dialog with a title bar, a back button and a close button, and lets the
 * page's script drive the dialog through a bridge object. Each constructor registers the dialog on
 * the Bus, and dismiss undoes that registration. setUiBeforeShow calls initWebView, which creates
 * the web view holder, attaches the bridge, chooses the back-to-game callback and loads the URL.
 * Bridge calls are posted to mHandler, so they run on the main thread. Dismissing the dialog
 * destroys the holder and then notifies the FinishListener through the dismiss listener.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.common.ToastUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder.BackGameCallback;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

import java.util.List;

public class WebGameDialog extends BaseDialog<WebGameDialog> {

    public RelativeLayout titleLayout;
    public RelativeLayout webContainer;
    public ImageButton backButton;
    public TextView titleText;
    public ImageButton closeButton;
    public String url;
    public Activity activity;
    public SdkWebViewHolder webViewHolder;
    public FinishListener finishListener;
    /**
     * This value goes to setCancelable when the dialog is shown, and the bridge can change it
     * later.
     */
    public boolean cancelable = true;
    public boolean titleHidden = false;
    public BackGameCallback backGameCallback;
    /**
     * This value is passed to the holder together with backGameCallback, and only when that
     * callback is set.
     */
    public String callbackData = null;

    public Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Registering here must be paired with a dismiss, which is the only place this class
     * unregisters.
     */
    public WebGameDialog(Activity activity, String url, FinishListener finishListener) {
        super(activity, false);
        this.url = url;
        this.activity = activity;
        this.finishListener = finishListener;
        Bus.getDefault().register(this);

    }


    public WebGameDialog(Activity activity, String url, boolean cancelable, FinishListener finishListener) {
        super(activity, false);
        this.url = url;
        this.activity = activity;
        this.cancelable = cancelable;
        this.finishListener = finishListener;
        Bus.getDefault().register(this);
    }

    public WebGameDialog(Activity activity, boolean titleHidden, String url, FinishListener finishListener) {
        super(activity, false);
        this.url = url;
        this.activity = activity;
        this.titleHidden = titleHidden;
        this.finishListener = finishListener;
        Bus.getDefault().register(this);
    }

    /**
     * Pending bridge runnables are dropped here, so a title change or an exit post queued just
     * before closing never runs. After the holder is destroyed, the Bus receiver and the back
     * button see null and do nothing.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (webViewHolder != null) {
            webViewHolder.destroy();
            webViewHolder = null;
        }

        Bus.getDefault().unregister(this);

    }

    /**
     * Forwards activity results delivered over the Bus to the web view, but only while a holder
     * exists.
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void handleActivityResult(ActivityResultEvent resultEvent) {

        if (webViewHolder != null) {
            webViewHolder.handleOnActivityResult(resultEvent.getRequestCode(), resultEvent.getResultCode(), resultEvent.getData());
        }

    }

    @Override
    public View onCreateView() {
        View inflate = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[] {  }
           ,new byte[] {  }
           ), activity), null);
        titleLayout = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[] {  }
           ,new byte[] {  }
           ), activity));
        backButton = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[] {  }
           ,new byte[] {  }
           ), activity));
        titleText = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[] {  }
           ,new byte[] {  }
           ), activity));
        closeButton = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[] {  }
           ,new byte[] {  }
           ), activity));
        webContainer = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[] {  }
           ,new byte[] {  }
           ), activity));
        return inflate;
    }

    /**
     * initWebView has to run first because it fills webViewHolder, which the back button handler
     * checks.
     */
    @Override
    public void setUiBeforeShow() {

        initWebView();

        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);

        if (titleHidden) {
            // The hide is posted rather than done at once, so it runs after the current setup pass
            // on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    titleLayout.setVisibility(View.GONE);
                }
            });
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back button steps back through the page history while there is any, and
                // closes the dialog once the first page is reached.
                if (webViewHolder != null && webViewHolder.getSdkWebView() != null && webViewHolder.getSdkWebView().canGoBack()) {
                    webViewHolder.getSdkWebView().goBack();
                } else {
                    dismiss();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The FinishListener fires on every dismissal path: the buttons, the bridge, the
        // back-to-game callback, or cancellation.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (finishListener != null) {
                    finishListener.onFinish();
                }

            }
        });
    }
    /**
     *
     * @param backGameCallback 返回游戏的回调
     * @param callbackData 回调数据
     */
    public void setWebBackGameCallback(BackGameCallback backGameCallback, String callbackData){
        // Only initWebView reads these fields, so call this before the dialog is shown; a later
        // call updates the fields but not the callback already handed to the holder.
        this.backGameCallback = backGameCallback;
        this.callbackData = callbackData;
    }
    /**
     * Each call builds a new holder and adds its view to webContainer, so this relies on running
     * once per showing.
     */
    public final void initWebView() {
        webViewHolder = new SdkWebViewHolder(activity,false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webContainer.addView(webViewHolder.getHolderView(), layoutParams);
        // Exposes a WebGameBridge to page scripts under a name that is decoded at runtime.
        webViewHolder.getSdkWebView().addJavascriptInterface(new WebGameBridge(), StringDecryptor.decodeString(new byte[] {  }
           ,new byte[] {  }
           ));
        // 优先使用外部设置的返回游戏回调
        if (backGameCallback != null){
            // A callback set from outside takes priority; otherwise going back to the game simply
            // closes the dialog.
            webViewHolder.setBackGameCallback(backGameCallback, callbackData);
        }else {
            webViewHolder.setBackGameCallback(new BackGameCallback() {
                @Override
                public void onBack() {
                    dismiss();
                }
            });
        }

        webViewHolder.loadUrl(url);

    }



    /**
     * Returns true when at least one activity resolves the intent, and false for a null context or
     * intent.
     */
    public final boolean canHandleIntent(Context context, Intent intent){

        if(context == null || intent == null){
            return false ;
        }

        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);

        return resolveInfoList.size() > 0 ;

    }



    /**
     * Each bridge method only posts work to mHandler, so script calls return at once and the
     * effect happens later on the main thread.
     */
    public class WebGameBridge {

        @JavascriptInterface
        public void close() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        @JavascriptInterface
        public void exitGame() {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Posts an empty ExitResult on the Bus; this dialog does not dismiss itself
                    // here.
                    Bus.getDefault().post(ExitResult.createEmpty());
                }
            });


        }

        @JavascriptInterface
        public void hideTitle() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    titleLayout.setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void kefuUrl(final String url) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(StringDecryptor.decodeString(new byte[] {  }
                                   ,new byte[] {  }
                                   ), Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShort(mContext, StringDecryptor.decodeString(new byte[] {  }
                           ,new byte[] {  }
                           ));

                    }

                }
            });
        }

        @JavascriptInterface
        public void setCancelable(final boolean cancelable){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The outer class is named explicitly because a bare setCancelable here would
                    // call this bridge method again instead of the dialog's method.
                    WebGameDialog.this.setCancelable(cancelable);
                }
            });
        }


        @JavascriptInterface
        public void showTitle(final String title) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The title bar is shown even when title is empty; in that case the previous
                    // text stays.
                    titleLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(title)) {
                        titleText.setText(title);
                    }

                }
            });
        }


    }

    /**
     * Implemented by the caller and called from the dismiss listener.
     */
    public interface FinishListener {
        void onFinish();
    }


}
