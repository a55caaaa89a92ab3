/*
 * Shows a modal tip dialog in one of two button layouts. The three-argument constructor picks
 * simple mode: a single confirm button reported through TipsConfirmCallback, with back-key cancel
 * disabled. The other constructors give a cancel/confirm pair reported through TipsCallback, with
 * optional custom button labels. onCreateView inflates a layout whose resource names are decoded
 * at runtime and caches every view for both modes. setUiBeforeShow, which depends on those cached
 * views, shows one button layout, hides the other, fills in the text and wires all three buttons.
 */
package com.brilerix.fxcenter.framework.view.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.pack.StringDecryptor;

/**
 * 提示框：精简模式只有一个确定按钮，否则有取消和确定两个按钮
 */

public class TipsDialog extends BaseDialog<TipsDialog> {

    // UI 部件
    public LinearLayout contentLayout;
    public TextView titleView;
    public TextView messageView;

    /**
     * Exactly one of these two containers is visible after setUiBeforeShow, chosen by simpleMode.
     */
    public LinearLayout twoButtonLayout;
    public LinearLayout singleButtonLayout;

    // logic
    public TipsCallback callback;
    /**
     * Set only by the simple-mode constructor and fired only by tipsConfirmButton.
     */
    public TipsConfirmCallback confirmCallback;
    public String message;

    /**
     * Becomes true only through the three-argument constructor, which also forces cancelable to
     * false and leaves callback null.
     */
    public boolean simpleMode = false;
    /**
     * No constructor sets this; it takes effect only if the public field is assigned before
     * setUiBeforeShow runs.
     */
    public String title;
    /**
     * cancelText and confirmText are set only by the six-argument constructor; when null or empty,
     * the layout's default labels stay.
     */
    public String cancelText;
    public String confirmText;

    public boolean cancelable;
    public Button cancelButton;
    public Button tipsConfirmButton;
    public Button confirmButton;

    public TipsDialog(Context context, String message, TipsConfirmCallback confirmCallback) {
        super(context,false);
        this.cancelable = false;
        this.message = message;
        this.confirmCallback = confirmCallback;
        this.simpleMode = true;
    }


    /**
     * Two-button mode; the button labels come from the layout.
     */
    public TipsDialog(Context context, boolean cancelable, String message, TipsCallback callback) {
        super(context,false);
        this.cancelable = cancelable;
        this.callback = callback;
        this.message = message;
    }


    public TipsDialog(Context context, boolean cancelable, String message, String cancelText, String confirmText, TipsCallback callback) {
        super(context,false);
        this.cancelable = cancelable;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.callback = callback;
    }

    @Override
    public View onCreateView() {
        View contentView = null;
        {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The layout name is decoded and resolved to an id through ResUtil, then inflated with
            // no parent view.
            int layoutId = ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext);
            contentView = inflater.inflate(layoutId, null);
        }

        // tips
        {
            {
                // layout
                {
                    // This first group holds the content container, the title, the message and the
                    // two-button pair. The id names are decoded at runtime, and a name missing
                    // from the layout leaves its field null.
                    int viewId = ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),
                            mContext);
                    this.contentLayout = (LinearLayout) contentView.findViewById(viewId);
                }
                // title
                {
                    int viewId = ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),
                            mContext);
                    this.titleView = (TextView) contentView.findViewById(viewId);
                }
                // message
                {
                    int viewId = ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),
                            mContext);
                    this.messageView = (TextView) contentView.findViewById(viewId);
                }
                // cancel
                {
                    int viewId = ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),
                            mContext);
                    this.cancelButton = (Button) contentView.findViewById(viewId);
                }
                // confirm
                {
                    int viewId = ResUtil.getID(StringDecryptor.decodeString(new byte[]{},
                            new byte[]{}), mContext);
                    this.confirmButton = (Button) contentView.findViewById(viewId);
                }
            }
            {
                // layout
                {
                    // This second group holds both button containers and the single confirm button
                    // used in simple mode.
                    int viewId = ResUtil.getID(StringDecryptor.decodeString(new byte[]{},
                            new byte[]{}), mContext);
                    this.twoButtonLayout = (LinearLayout) contentView.findViewById(viewId);
                }
                // layout
                {
                    int viewId = ResUtil.getID(StringDecryptor.decodeString(new byte[]{},
                            new byte[]{}), mContext);
                    this.singleButtonLayout = (LinearLayout) contentView.findViewById(viewId);
                }
                // confirm
                {
                    int viewId = ResUtil.getID(StringDecryptor.decodeString(new byte[]{},
                            new byte[]{}), mContext);
                    this.tipsConfirmButton = (Button) contentView.findViewById(viewId);
                }
            }
        }

        // init
        {
            // cancelable here only controls back-key cancel. The cancel button stays visible
            // whenever the two-button layout is shown.
            setCancelable(this.cancelable);
            setCanceledOnTouchOutside(false);
            // Notifies through callback, which is null in simple mode, so a cancel there reaches
            // no one.
            setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
        }
        return contentView;


    }

    @Override
    public void setUiBeforeShow() {



        if(simpleMode){
            twoButtonLayout.setVisibility(View.GONE);
            singleButtonLayout.setVisibility(View.VISIBLE);
        }else{
            twoButtonLayout.setVisibility(View.VISIBLE);
            singleButtonLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(title);
        }

        // In simple mode the message is applied even when null or empty, which clears the layout's
        // text. Otherwise an empty message keeps the layout's default text.
        if(simpleMode) {
            this.messageView.setText(message);
        }else {
            if (!TextUtils.isEmpty(this.message)) {
                this.messageView.setText(message);
            }
        }

        if (!TextUtils.isEmpty(this.cancelText)) {
            this.cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(this.confirmText)) {
            this.confirmButton.setText(confirmText);
        }
        // cancel button
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        // confirm button
        this.tipsConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                }
            }
        });

        // The two-button confirm closes the dialog, then reports to callback; with a null callback
        // it only closes.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

    }




    /**
     * Callback for two-button mode. onCancel fires both from the cancel button and from a back-key
     * cancel.
     */
    public interface TipsCallback {
        void onCancel();
        void onConfirm();
    }

    /**
     * Callback for simple mode, which has no cancel path.
     */
    public interface TipsConfirmCallback {
        void onConfirm();
    }

}
