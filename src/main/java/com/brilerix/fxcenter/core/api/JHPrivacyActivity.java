/*
 * Shows a full-screen consent screen with a clickable notice, a refuse button, an accept button
 * and an embedded web view for the agreement pages. onCreate binds the views by name through
 * ResUtil and attaches the web view and link spans, and the click handlers then move between three
 * states. Those states are the notice, a follow-up prompt after a first refusal, and the agreement
 * page. The two flags isFirst and isFirstAccept carry which state the buttons act on. Accepting
 * records agreement in SDKData and returns RESULT_OK, while a second refusal sends the user home
 * and ends the process.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.pack.StringDecryptor;

public class JHPrivacyActivity extends Activity implements View.OnClickListener {

    private RelativeLayout rlContent;
    private TextView txtTv;
    private TextView titleTv;
    private TextView agreeIntroduceTv;
    private Button refuseBtn;
    private Button acceptBtn;
    private LinearLayout txtLl;
    private RelativeLayout contentRl;
    private SdkWebViewHolder sdkWebViewHolder;
    /**
     * True until the first refusal; refuse checks it to choose between showing the follow-up
     * prompt and leaving the app.
     */
    private boolean isFirst = true;
    /**
     * Cleared by the first refusal, so accept restores the original notice instead of finishing;
     * set back by that restore.
     */
    private boolean isFirstAccept = true;
    private ImageButton backIv;
    private SpannableStringBuilder spannable;

    @Override
    public void onClick(View view) {
        // Views are matched by id, so refuseBtn, acceptBtn and backIv must be bound in onCreate
        // before any click arrives.
        if (view.getId() == refuseBtn.getId()) {
            if (isFirst) {
                //修改页面UI
                txtTv.setVisibility(View.GONE);
                // Follow-up prompt: the same title, intro and button views are reused with other
                // string resources, and the linked notice text is hidden.
                titleTv.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));
                agreeIntroduceTv.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));
                refuseBtn.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));
                acceptBtn.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));

                txtLl.setVisibility(View.VISIBLE);
                backIv.setVisibility(View.GONE);
                contentRl.setVisibility(View.GONE);
                isFirstAccept = false;
            } else {
                // Second refusal: opens a home-screen intent, then kills this process, so the
                // isFirst toggle below has no lasting effect on this path.
                Intent home = new Intent(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                home.addCategory(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            // After the first refusal this makes isFirst false, which sends the next refusal to
            // the exit branch.
            isFirst = !isFirst;
        } else if (view.getId() == acceptBtn.getId()) {
            if (isFirstAccept) {

                // Agreement is stored in SDKData before the result is set, so it is recorded even
                // if the caller ignores the returned intent.
                SDKData.setIsAgreeDone(1);

                Intent innerIntent = new Intent();

                innerIntent.putExtra(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                setResult(RESULT_OK, innerIntent);

                finish();
            } else {
                // Accepting from the follow-up prompt shows the notice again with its original
                // texts and resets both flags, so the flow can start over.
                txtTv.setVisibility(View.VISIBLE);

                titleTv.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));
                agreeIntroduceTv.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));
                refuseBtn.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));
                acceptBtn.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));

                isFirstAccept = true;
                isFirst = true;
            }
        } else if (view.getId() == backIv.getId()) {
            // Closes the agreement page and shows the notice layout again; the web view keeps its
            // loaded page until another span is tapped.
            contentRl.setVisibility(View.GONE);
            txtLl.setVisibility(View.VISIBLE);

            backIv.setVisibility(View.GONE);
        }
    }

    /**
     * Link span placed over part of the notice text; isUserAgree selects which of the two
     * agreement pages a tap loads.
     */
    public class AgreeClickSpan extends ClickableSpan {
        private boolean isUserAgree;

        public AgreeClickSpan(boolean isUserAgree) {
            this.isUserAgree = isUserAgree;
        }

        @Override
        public void onClick(View widget) {
            contentRl.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.VISIBLE);

            txtLl.setVisibility(View.GONE);

            // Both URLs are built each tap by joining the base agreement address from SDKData with
            // the game id, referring package and partner id, separated by decoded strings.
            String userAgreementUrl = SDKData.getUserAgreement() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + SDKApplication.getSdkConfig().getGameId() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + SDKData.getSdkReferPkg() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + SDKData.getSdkPartnerID();
            String privacyUrl = SDKData.getPrivacyAgreement() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + SDKApplication.getSdkConfig().getGameId() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + SDKData.getSdkReferPkg() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + SDKData.getSdkPartnerID();

            if (isUserAgree) {
                sdkWebViewHolder.loadUrl(userAgreementUrl);
            } else {
                sdkWebViewHolder.loadUrl(privacyUrl);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the base link styling, then forces blue text and removes the underline.
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 19 and above the screen goes immersive, hiding the status and navigation bars,
        // with sticky immersive mode so swiped-in bars hide again.
        if (Build.VERSION.SDK_INT >= 19) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(uiOptions);
            // On API 28 and above the layout may extend into display cutouts on the short edges.
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }
        }

        // The layout and every view id are looked up by resource name, so a renamed resource
        // yields an id of no match and a null view here.
        setContentView(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));
        txtLl = findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));
        refuseBtn = findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));
        acceptBtn = findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));

        contentRl = findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));
        rlContent = findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));

        txtTv = findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));
        backIv = findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));
        titleTv = findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));
        agreeIntroduceTv = findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this));
        // The notice text comes from a string resource and is copied into a builder so link spans
        // can be attached to it.
        spannable = new SpannableStringBuilder(getResources().getText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this)));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sdkWebViewHolder = new SdkWebViewHolder(this);

        // The page starts at 200 percent zoom, and it is not fitted to the view width, since wide
        // viewport and overview mode are both off.
        sdkWebViewHolder.getSdkWebView().setInitialScale(200);
        sdkWebViewHolder.getSdkWebView().getSettings().setUseWideViewPort(false);
        sdkWebViewHolder.getSdkWebView().getSettings().setLoadWithOverviewMode(false);

        contentRl.addView(sdkWebViewHolder.getHolderView(), lp);
        // Without LinkMovementMethod the TextView would not dispatch taps to the ClickableSpans.
        txtTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Spans are half-open ranges, so this covers characters 4 to 9 and the next covers 11 to
        // 16; a notice shorter than 17 characters makes setSpan throw IndexOutOfBoundsException.
        spannable.setSpan(new AgreeClickSpan(true), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AgreeClickSpan(false), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtTv.setText(spannable);

        refuseBtn.setOnClickListener(this);
        acceptBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }
}
