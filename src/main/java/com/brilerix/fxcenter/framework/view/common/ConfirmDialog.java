/*
 * Shows a modal yes/no confirmation dialog and reports the user's choice through ConfirmCallback.
 * A constructor stores the text, the cancelable flag and the callback. onCreateView inflates a
 * layout whose resource names are decoded at runtime and looked up through ResUtil, caches the
 * child views, and applies the cancel rules. setUiBeforeShow then fills in the text and wires both
 * buttons. It reads the views cached by onCreateView, so onCreateView must run first.
 */
package com.brilerix.fxcenter.framework.view.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.pack.StringDecryptor;

public class ConfirmDialog extends BaseDialog<ConfirmDialog> {

    // UI 部件
    public TextView titleView;
    public TextView messageView;
    public RelativeLayout containerLayout;
    public Button cancelButton;
    public Button confirmButton;

    // logic
    public ConfirmCallback callback;
    /**
     * Set only by the SpannableStringBuilder constructor; when non-null it replaces the plain
     * message in setUiBeforeShow.
     */
    public SpannableStringBuilder messageSpannable;
    public String message;
    /**
     * Only the five-argument constructor sets this; a null or empty title leaves the layout's own
     * title text in place.
     */
    public String title;
    /**
     * Drives two things: whether the back key can cancel the dialog, and whether the cancel button
     * is shown.
     */
    public boolean cancelable;

    public ConfirmDialog(Context context, String message, boolean cancelable, ConfirmCallback callback) {
        super(context, false);
        this.message = message;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    public ConfirmDialog(Context context, String title, String message, boolean cancelable, ConfirmCallback callback) {
        super(context, false);
        this.message = message;
        this.cancelable = cancelable;
        this.callback = callback;
        this.title = title;
    }

    public ConfirmDialog(Context context, SpannableStringBuilder message, boolean cancelable, ConfirmCallback callback) {
        super(context, false);
        this.messageSpannable = message;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    @Override
    public View onCreateView() {
        View contentView = null;
        {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The layout name is decoded and mapped to a layout id through ResUtil, then inflated
            // with no parent view.
            int layoutId = ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{},
                    new byte[]{}), mContext);
            contentView = inflater.inflate(layoutId, null);
        }

        {
            // title
            {
                // Each child view is found by a decoded id name in the same way; if a name is not
                // in the layout, findViewById returns null and the later setText or
                // setOnClickListener calls on that field throw.
                int viewId = ResUtil.getID(StringDecryptor.decodeString(new byte[]{},
                        new byte[]{}), mContext);
                this.titleView = (TextView) contentView.findViewById(viewId);
            }
            // container
            {
                int viewId = ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext);
                this.containerLayout = (RelativeLayout) contentView.findViewById(viewId);
            }
            // message
            {
                int viewId = ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),
                        mContext);
                this.messageView = (TextView) contentView.findViewById(viewId);
            }
            // cancel
            {
                int viewId = ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext);
                this.cancelButton = (Button) contentView.findViewById(viewId);
            }
            // confirm
            {
                int viewId = ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext);
                this.confirmButton = (Button) contentView.findViewById(viewId);
            }
        }

        // init
        {
            // With cancelable false, back-key cancel is off and the cancel button is removed, so
            // the dialog offers only confirm. Touching outside never cancels, whatever the flag.
            setCancelable(cancelable);
            setCanceledOnTouchOutside(false);

            if (!cancelable) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);
            }

            // Covers system-driven cancels such as the back key. The cancel button does not rely
            // on this listener; it calls onCancel itself after dismissing.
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

        // message
        if (!TextUtils.isEmpty(this.message)) {
            this.messageView.setText(message);
        }
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(title);
        }

        // Runs after the plain message is applied, so a spannable message always wins over a plain
        // one.
        if (this.messageSpannable != null) {
            this.messageView.setText(messageSpannable);
        }

        // cancel button
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes the dialog before notifying the callback; with a null callback the button
                // only closes the dialog.
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        // confirm button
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

    public interface ConfirmCallback {
        void onCancel();
        void onConfirm();
    }
}
