/*
 * Builds a floating menu panel inside an activity. A layout is inflated into this frame, and
 * loadFloatButtons fills its container with one PromptView per entry of the float-window JSON
 * array from SDKData, then appends a default view that posts an ExitEvent on the bus. Each entry's
 * type string picks its click action: show a ServiceInfoDialog, show an AccountBindDialog, start
 * JHWebActivity with a title and URL, or show a WebPageDialog. At most one dialog of each kind is
 * kept in the fields; the old one is dismissed and replaced before a new one is shown. The static
 * helpers let the anonymous click listeners reach those fields and methods.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brilerix.fxcenter.core.own.common.JHWebActivity;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.StringUtils;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xbus.Bus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatWindowView extends FrameLayout {

    public Activity activity;
    public LinearLayout container;
    /**
     * Last WebPageDialog shown by showDialog. Both openWebPage and showDialog dismiss and clear it
     * first, so at most one from this view is open.
     */
    public WebPageDialog dialog;
    /**
     * Current service info dialog, rebuilt on each click of a kind-0 button.
     */
    public ServiceInfoDialog infoDialog;
    /**
     * Current account binding dialog, rebuilt on each click of a kind-1 button.
     */
    public AccountBindDialog accountDialog;

    public FloatWindowView(Activity activity) {
        this(activity, null);
    }

    /**
     * Chains to the three-argument constructor with style 0, then inflates a layout resolved by
     * name through ResUtil and finds the container by a resolved id. Only this path, also reached
     * from the one-argument constructor, sets activity and container, and loadFloatButtons and
     * addButton both use them.
     */
    public FloatWindowView(Activity activity, AttributeSet attrs) {
        this(activity, attrs, 0);
        int layoutId = ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity);
        View root = inflate(activity, layoutId, this);
        this.activity = activity;
        int viewId = ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.activity);
        this.container = root.findViewById(viewId);
    }

    public FloatWindowView(Activity activity, AttributeSet attrs, int defStyleRes) {
        super(activity, attrs, defStyleRes);
    }

    /**
     * An empty data string adds no entry buttons. A JSONException, either from parsing or from an
     * element that is not an object, ends the loop but keeps the buttons already added. The
     * default view is appended last in every case, so it always follows the entry buttons, and
     * this is returned so the call can be chained after construction.
     */
    public FloatWindowView loadFloatButtons() {
        if (!TextUtils.isEmpty(SDKData.getFloatWindowData())) {
            try {
                JSONArray data = new JSONArray(SDKData.getFloatWindowData());
                for (int i = 0; i < data.length(); i++) {
                    addButton(data.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PromptView promptView = new PromptView(this.activity);
        promptView.bindDefault(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only posts an ExitEvent; any reaction comes from subscribers on the
                // Bus.
                Bus.getDefault().post(new ExitEvent());
            }
        });
        this.container.addView(promptView);
        return this;
    }


    /**
     * Reads the type, title and code strings, which are required. If one is missing, the outer
     * catch prints the trace and no view is added. Otherwise it binds a PromptView to them,
     * together with an enabled flag and a click action chosen by type, and adds it to the
     * container.
     */
    public final void addButton(final JSONObject button) {
        try {
            String type = button.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            final String title = button.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            final String code = button.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            // map the button type to the action it opens
            int kind;
            // The hashCode test only narrows the candidates, and equals confirms the match. A type
            // that equals none of the three decoded names, even one with a colliding hash, gets
            // kind -1 and the default web-dialog action.
            int hash = type.hashCode();
            if (hash == 3419 && type.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                kind = 0;
            } else if (hash == -1177318867 && type.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                kind = 1;
            } else if (hash == -832071569 && type.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                kind = 2;
            } else {
                kind = -1;
            }
            boolean enable;
            PromptView promptView;
            switch (kind) {
                case 0:
                    // optBoolean gives false when the key is missing, so an entry without the flag
                    // is bound with false.
                    enable = button.optBoolean(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    promptView = new PromptView(this.activity);
                    promptView.bind(title, code, enable, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // All seven fields are read at click time, not when the button is
                            // built. If any is missing, the JSONException skips the rest, so an
                            // already open info dialog stays as it was.
                            try {
                                String extra = button.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                                String note = button.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                                String detail = button.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                                String headline = button.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                                String summary = button.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                                String caption = button.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                                String label = button.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                                // The old dialog is dismissed and the field cleared before the new
                                // one is built from the title and the six fields just read.
                                // Repeated clicks therefore replace the dialog instead of stacking
                                // dialogs.
                                if (FloatWindowView.getInfoDialog(FloatWindowView.this) != null && FloatWindowView.getInfoDialog(FloatWindowView.this).isShowing()) {
                                    FloatWindowView.getInfoDialog(FloatWindowView.this).dismiss();
                                }
                                FloatWindowView.setInfoDialog(FloatWindowView.this, null);
                                FloatWindowView.setInfoDialog(FloatWindowView.this, new ServiceInfoDialog(FloatWindowView.getActivity(FloatWindowView.this), title, headline, summary, detail, note, caption, label, extra));
                                // The dialog bounces in from the bottom, zooms out on dismiss and
                                // dims what is behind it; showDialog uses the same chain.
                                FloatWindowView.getInfoDialog(FloatWindowView.this).showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 1:
                    enable = button.optBoolean(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    promptView = new PromptView(this.activity);
                    promptView.bind(title, code, enable, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String userName;
                            String phone;
                            String realName;
                            // If any of the three account fields is missing, the click only prints
                            // the trace and returns.
                            try {
                                userName = button.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                                phone = button.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                                realName = button.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                            try {
                                // An empty real name is replaced by the name stored with the bound
                                // ID card, but only when SDKData holds a non-empty ID card value.
                                // An exception from SDKData leaves the value read from the entry.
                                if (TextUtils.isEmpty(realName) && !TextUtils.isEmpty(SDKData.getUBindIdCard())) {
                                    realName = SDKData.getUBindIdName();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Same dismiss, clear and recreate order as the info dialog, here for
                            // the account binding dialog.
                            if (FloatWindowView.getAccountDialog(FloatWindowView.this) != null && FloatWindowView.getAccountDialog(FloatWindowView.this).isShowing()) {
                                FloatWindowView.getAccountDialog(FloatWindowView.this).dismiss();
                            }
                            FloatWindowView.setAccountDialog(FloatWindowView.this, null);
                            FloatWindowView.setAccountDialog(FloatWindowView.this, new AccountBindDialog(FloatWindowView.getActivity(FloatWindowView.this), userName, phone, realName));
                            FloatWindowView.getAccountDialog(FloatWindowView.this).showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
                        }
                    });
                    break;
                case 2:
                    enable = button.optBoolean(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    promptView = new PromptView(this.activity);
                    promptView.bind(title, code, enable, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The URL key is optional, and without it the click does nothing.
                                // With it, the URL passes through ApiHelper.appendParams with
                                // true, and the result is opened as a separate activity.
                                if (button.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                                    String url = button.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                                    FloatWindowView.openWebPage(FloatWindowView.this, title, ApiHelper.appendParams(url, true));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                default:
                    enable = button.optBoolean(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    promptView = new PromptView(this.activity);
                    promptView.bind(title, code, enable, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Same as the web-page type, except the URL is shown in a
                                // WebPageDialog over the current activity instead of a new
                                // activity.
                                if (button.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                                    String url = button.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                                    FloatWindowView.showDialog(FloatWindowView.this, title, ApiHelper.appendParams(url, true));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
            }
            // Reached only once the three required strings were read, so each valid entry adds
            // exactly one view whatever its flag.
            this.container.addView(promptView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any open WebPageDialog is dismissed and dropped first. The title and URL are then put in a
     * Bundle under two decoded keys and handed to JHWebActivity.
     */
    public final void openWebPage(String title, String url) {
        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = null;
        }
        Intent intent = new Intent(this.activity, JHWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), title);
        bundle.putString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), url);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }

    /**
     * The previous dialog is dismissed before the next is created, so this.dialog never points to
     * a hidden dialog left behind by an earlier call.
     */
    public final void showDialog(String title, String url) {
        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = null;
        }
        this.dialog = new WebPageDialog(this.activity, title, url);
        this.dialog.showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
    }

    /**
     * Texts that are empty or shorter than 8 characters are returned unchanged, while longer ones
     * get every match of a decoded pattern replaced. For example, a 7-character text comes back as
     * is, and an 8-character one goes through replaceAll.
     */
    public static String rewriteLongText(String text) {
        return (StringUtils.isEmpty(text) || text.length() < 8) ? text : text.replaceAll(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
    }

    /**
     * These static accessors give the anonymous listeners access to the enclosing instance's
     * fields; each setter returns the value it just stored.
     */
    public static Activity getActivity(FloatWindowView v){
        return v.activity;
    }

    public static AccountBindDialog setAccountDialog(FloatWindowView v, AccountBindDialog dialog){
        v.accountDialog = dialog;
        return v.accountDialog;
    }

    public static AccountBindDialog getAccountDialog(FloatWindowView v){
        return v.accountDialog;
    }

    public static ServiceInfoDialog setInfoDialog(FloatWindowView v, ServiceInfoDialog dialog){
        v.infoDialog = dialog;
        return v.infoDialog;
    }

    public static ServiceInfoDialog getInfoDialog(FloatWindowView v){
        return v.infoDialog;
    }

    public static void showDialog(FloatWindowView v, String title, String url){
        v.showDialog(title, url);
    }

    public static void openWebPage(FloatWindowView v, String title, String url){
        v.openWebPage(title, url);
    }
}
