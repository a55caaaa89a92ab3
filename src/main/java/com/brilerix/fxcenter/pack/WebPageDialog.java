/*
 * Shows a web page in a dialog that takes 55 percent of the screen: it is docked left in landscape
 * and at the bottom in portrait. The constructor registers the dialog on the Bus and dismiss
 * unregisters it. setUiBeforeShow sizes the window, calls initWebView to attach the bridge and
 * load the URL, and sets the title. Bridge calls from the page are posted to the main-thread
 * handler.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

public class WebPageDialog extends BaseDialog<WebPageDialog>{


    public RelativeLayout titleLayout;
    public TextView titleView;
    public RelativeLayout closeLayout;
    public RelativeLayout webContainer;

    public String url ;
    public Activity activity ;
    public String title ;
    public Handler handler = new Handler(Looper.getMainLooper());

    public SdkWebViewHolder webViewHolder;

    /**
     * Registering here must be paired with a dismiss, which is the only place this class
     * unregisters.
     */
    public WebPageDialog(Activity activity, String title, String url) {
        super(activity,false);
        this.url = url ;
        this.activity = activity ;
        this.title = title ;

        Bus.getDefault().register(this);
    }

    /**
     * Removing handler callbacks discards bridge actions still queued. Destroying the holder and
     * setting it to null makes later activity results do nothing.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if(webViewHolder != null){
            webViewHolder.destroy();
            webViewHolder = null ;
        }

        Bus.getDefault().unregister(this);
    }

    /**
     * Passes activity results from the Bus to the web view only while the holder is alive.
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void handleActivityResult(ActivityResultEvent resultEvent) {

        if(webViewHolder != null){
            webViewHolder.handleOnActivityResult(resultEvent.getRequestCode(),  resultEvent.getResultCode(),resultEvent.getData());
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
        titleView = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[] {  }
           ,new byte[] {  }
           ), activity));
        closeLayout = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[] {  }
           ,new byte[] {  }
           ), activity));
        webContainer = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[] {  }
           ,new byte[] {  }
           ), activity));
        return inflate;
    }

    /**
     * The orientation comes from the system-wide Resources configuration, not from the activity.
     * For example, a 2400x1080 landscape display gives a width of (int)(2400*0.55) = 1320 docked
     * left, and a 1080x2400 portrait display gives a height of 1320 docked bottom.
     */
    @Override
    public void setUiBeforeShow() {

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);


        if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (int) (size.x * 0.55);
            lp.gravity = Gravity.LEFT;
        }else {
            lp.height = (int) (size.y * 0.55);
            lp.gravity = Gravity.BOTTOM;
        }
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);

        // Unlike the game dialog, this one always closes on a back press or an outside touch.
        initWebView();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        closeLayout.setVisibility(View.GONE);

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // An empty or null title leaves the text from the layout unchanged.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
    }


    /**
     * Each call creates a new holder and adds it to webContainer, so this relies on running once
     * per showing.
     */
    public final void initWebView() {
        webViewHolder = new SdkWebViewHolder(activity,false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webContainer.addView(webViewHolder.getHolderView(),layoutParams);

        webViewHolder.getSdkWebView().addJavascriptInterface(new WebPageBridge(), StringDecryptor.decodeString(new byte[] {  }
           ,new byte[] {  }
           ));
        // Going back to the game from the page closes this dialog.
        webViewHolder.setBackGameCallback(new SdkWebViewHolder.BackGameCallback() {
            @Override
            public void onBack() {
                dismiss();
            }
        });

        webViewHolder.loadUrl(url);

    }



    /**
     * Script calls return at once; the work runs later on the main thread through handler.
     */
    public class WebPageBridge {

        @JavascriptInterface
        public void close(){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        @JavascriptInterface
        public void hideTitle(){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    titleLayout.setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void showTitle(final String title){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty title neither changes the text nor shows the bar, so hideTitle
                    // followed by an empty showTitle leaves the bar hidden.
                    if(!TextUtils.isEmpty(title)){
                        titleView.setText(title);
                        titleLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }
}
