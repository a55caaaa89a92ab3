/*
 * Shows a non-cancelable dialog that loads either the user agreement page or the privacy page in
 * an embedded web view, and reports the user's choice through AgreementListener. onCreateView
 * inflates the layout, finds the container and buttons, and adds a new SdkWebViewHolder view that
 * fills the container. setUiBeforeShow then registers this class as the click listener, builds
 * both page URLs and loads the one selected by showUserAgreement. dismiss also destroys the
 * holder, so the web view is used only between onCreateView and dismissal.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;

public class UserAgreementDialog extends BaseDialog<UserAgreementDialog> implements View.OnClickListener{

    public RelativeLayout webContainer;
    public RelativeLayout agreeLayout;
    public Button agreeButton;
    public Button refuseButton;

    /**
     * True loads the user agreement page; false loads the privacy page.
     */
    public boolean showUserAgreement;
    /**
     * Created in onCreateView and destroyed in dismiss.
     */
    public SdkWebViewHolder webViewHolder;

    public AgreementListener listener;

    /**
     * Main-looper handler for the delayed page load in setUiBeforeShow.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public interface AgreementListener {
        void onAgree();
        void onRefuse();
    }

    /**
     * A null listener is allowed: the buttons still dismiss the dialog, but nothing is reported.
     */
    public UserAgreementDialog(Activity context, boolean showUserAgreement, AgreementListener listener) {
        super(context, false);
        this.showUserAgreement = showUserAgreement;
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first, then the holder is destroyed. This dereferences
        // webViewHolder, so it expects onCreateView to have run.
        super.dismiss();
        webViewHolder.destroy();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by ID. The agree area and the agree button have the same effect, and
        // views with any other ID are ignored.
        if (v.getId() == agreeLayout.getId()) {
            // Dismissal comes before the callback, so the listener runs after the dialog is closed
            // and its web view destroyed.
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        } else if (v.getId() == agreeButton.getId()) {
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        } else if (v.getId() == refuseButton.getId()) {
            dismiss();
            if (listener != null) {
                listener.onRefuse();
            }
        }
    }

    @Override
    public View onCreateView() {
        View inflate = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext), null);
        webContainer = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        agreeLayout = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        agreeButton = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        refuseButton = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));

        // The web view fills the whole container in both directions.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Each call creates a new holder and replaces the field, and dismiss destroys the holder
        // held at that time.
        webViewHolder = new SdkWebViewHolder(mContext);
        webContainer.addView(webViewHolder.getHolderView(), layoutParams);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        // Back key and outside touch are disabled, so only agree or refuse can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        agreeLayout.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);

        // Each URL joins a base address from SDKData, the game id from the SDK config, the refer
        // package and the partner ID, with a fixed decoded string between each part. Both URLs are
        // built, but only one is loaded.
        final String userAgreementUrl = SDKData.getUserAgreement() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) +
                SDKApplication.getSdkConfig().getGameId() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + SDKData.getSdkReferPkg() +
                StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + SDKData.getSdkPartnerID();
        final String privacyUrl = SDKData.getPrivacyAgreement() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) +
                SDKApplication.getSdkConfig().getGameId() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + SDKData.getSdkReferPkg() +
                StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + SDKData.getSdkPartnerID();
        if (webViewHolder != null) {
            // The page starts at a 200 percent scale, and wide viewport and overview mode are off,
            // so it is not zoomed out to fit its full width.
            webViewHolder.getSdkWebView().setInitialScale(200);
            webViewHolder.getSdkWebView().getSettings().setUseWideViewPort(false);
            webViewHolder.getSdkWebView().getSettings().setLoadWithOverviewMode(false);
            if (showUserAgreement) {
                webViewHolder.loadUrl(userAgreementUrl);
            }else{
                webViewHolder.loadUrl(privacyUrl);
            }
        }else{
            // Holder not created yet: load the page after a short delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webViewHolder.getSdkWebView().setInitialScale(200);
                    webViewHolder.getSdkWebView().getSettings().setUseWideViewPort(false);
                    webViewHolder.getSdkWebView().getSettings().setLoadWithOverviewMode(false);
                    if (showUserAgreement) {
                        webViewHolder.loadUrl(userAgreementUrl);
                    }else{
                        webViewHolder.loadUrl(privacyUrl);
                    }
                }
            },100);
        }
    }
}
