/*
 * Shows a consent dialog that cannot be cancelled, whose text carries two clickable links. Tapping
 * a link hides the text block and shows an embedded web view with the matching agreement page, and
 * a back button reverses that. Accepting dismisses the dialog and calls
 * JHPrivacyCallBack.toContinue. A first refusal switches to a second screen with a new title,
 * intro and button texts. On that screen, refusing finishes the host activity and exits the
 * process, while accepting restores the first screen. The isFirst and isFirstAccept flags carry
 * this two-step state from one click to the next.
 */
package com.brilerix.fxcenter.core.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.pack.StringDecryptor;

public class JHPrivacyDialog extends BaseDialog<JHPrivacyDialog> implements View.OnClickListener {

    private JHPrivacyCallBack callBack;
    /**
     * True while the next refusal should open the second screen instead of exiting; it becomes
     * false after the first refusal and is reset when the user accepts on the second screen.
     */
    private boolean isFirst = true;
    /**
     * True when accepting should dismiss the dialog and continue; it is false only while the
     * second screen from a refusal is shown, where accepting returns to the first screen.
     */
    private boolean isFirstAccept = true;
    private LinearLayout txtLl;
    private Button refuseBtn, acceptBtn;
    private RelativeLayout contentRl, rlContent;
    private TextView txtTv;
    private ImageButton backIv;
    private TextView titleTv, agreeIntroduceTv;
    private SpannableStringBuilder spannable;
    /**
     * The web view that onCreateView adds into contentRl; AgreementSpan loads agreement pages into
     * it.
     */
    private SdkWebViewHolder sdkWebViewHolder;

    public JHPrivacyDialog(Context context) {
        super(context, false);
    }

    /**
     * Only this constructor sets callBack, and the first-screen accept path calls it directly, so
     * use this one whenever accept can be tapped.
     */
    public JHPrivacyDialog(Context context, JHPrivacyCallBack callBack) {
        super(context, false);
        this.callBack = callBack;
    }

    public static void show(Activity activity, JHPrivacyCallBack callBack) {

        // Builds the dialog with the callback, enters with a bounce from the bottom, leaves with a
        // zoom-out and dims the screen behind it.
        new JHPrivacyDialog(activity, callBack).showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();

    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id; refuse has two outcomes depending on isFirst.
        if (v.getId() == refuseBtn.getId()) {
            if (isFirst) {
                txtTv.setVisibility(View.GONE);

                titleTv.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
                agreeIntroduceTv.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));

                refuseBtn.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
                acceptBtn.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
                txtLl.setVisibility(View.VISIBLE);
                backIv.setVisibility(View.GONE);
                contentRl.setVisibility(View.GONE);
                // Makes the next accept return to the first screen instead of continuing.
                isFirstAccept = false;

            } else {
                // Second refusal: the host activity is finished unless it is already finishing,
                // then the process ends; the cast needs the dialog context to be an Activity, as
                // show() passes one.
                if (!((Activity) mContext).isFinishing()) {
                    ((Activity) mContext).finish();

                }
                System.exit(0);
            }
            // Only reached after the first-screen branch, so isFirst becomes false here;
            // System.exit in the other branch does not return.
            isFirst = !isFirst;
        } else if (v.getId() == acceptBtn.getId()) {
            // First-screen accept: dismiss if still showing, then hand control back to the caller
            // through toContinue.
            if (isFirstAccept) {
                if (isShowing()) {
                    dismiss();
                }
                callBack.toContinue();
            }
            else {
                // Second-screen accept brings back the agreement text and first-screen labels and
                // resets both flags, so the refuse/accept cycle can start over.
                txtTv.setVisibility(View.VISIBLE);
                titleTv.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
                agreeIntroduceTv.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
                refuseBtn.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
                acceptBtn.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));

                isFirstAccept = true;
                isFirst = true;
            }

        } else if (v.getId() == backIv.getId()) {
            // Returns from the web view to the text block, the reverse of AgreementSpan.onClick.
            contentRl.setVisibility(View.GONE);
            txtLl.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView() {
        // The layout and every view id are looked up by resource name through ResUtil.
        View inflate = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext), null);
        txtLl = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        refuseBtn = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        acceptBtn = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        contentRl = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        rlContent = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        txtTv = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        backIv = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        titleTv = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));

        agreeIntroduceTv = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        // The agreement text is copied into a SpannableStringBuilder so setUiBeforeShow can attach
        // link spans to it.
        spannable = new SpannableStringBuilder(mContext.getResources().getText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext)));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        sdkWebViewHolder = new SdkWebViewHolder(mContext);
        // setInitialScale takes a percentage, so 200 starts pages at twice their size; with wide
        // viewport and overview mode off, the page is not zoomed out to fit its width.
        sdkWebViewHolder.getSdkWebView().setInitialScale(200);
        sdkWebViewHolder.getSdkWebView().getSettings().setUseWideViewPort(false);
        sdkWebViewHolder.getSdkWebView().getSettings().setLoadWithOverviewMode(false);
        // The web view fills contentRl, which stays hidden until a link is tapped.
        contentRl.addView(sdkWebViewHolder.getHolderView(), layoutParams);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        // Blocks outside taps and the back key, so the dialog can only be left through its
        // buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // LinkMovementMethod is what lets the ClickableSpans in txtTv respond to taps.
        txtTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Spans use half-open character ranges: [4,10) marks six characters as the user-agreement
        // link, and [11,17) marks the six after one unlinked character as the privacy link; the
        // text must be at least 17 characters long or setSpan throws.
        spannable.setSpan(new AgreementSpan(true), 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AgreementSpan(false), 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtTv.setText(spannable);
        refuseBtn.setOnClickListener(this);
        acceptBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    /**
     * Link span that opens one of the two agreement pages inside contentRl; isUserAgreement picks
     * which one.
     */
    public class AgreementSpan extends ClickableSpan {
        public boolean isUserAgreement = false;

        public AgreementSpan(boolean isUserAgreement) {
            this.isUserAgreement = isUserAgreement;
        }

        @Override
        public void onClick(View v) {
            contentRl.setVisibility(View.VISIBLE);

            backIv.setVisibility(View.VISIBLE);
            txtLl.setVisibility(View.GONE);
            // Each URL is the base address followed by the game id, referrer package and partner
            // id, joined by decoded separator strings; both URLs are built, but only one is
            // loaded.
            String userAgreement = SDKData.getUserAgreement() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + SDKApplication.getSdkConfig().getGameId() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + SDKData.getSdkReferPkg()  + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + SDKData.getSdkPartnerID();
            String privacyAgreement = SDKData.getPrivacyAgreement() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + SDKApplication.getSdkConfig().getGameId() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + SDKData.getSdkReferPkg() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + SDKData.getSdkPartnerID();
            if (isUserAgreement) {
                sdkWebViewHolder.loadUrl(userAgreement);
            } else {
                sdkWebViewHolder.loadUrl(privacyAgreement);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            // Links are drawn in plain blue, and the underline from the default style is removed.
            ds.setColor(Color.BLUE);

            ds.setUnderlineText(false);
        }
    }

    /**
     * Implemented by the caller of show() to resume once the user accepts.
     */
    public interface JHPrivacyCallBack {
        void toContinue();
    }
}
