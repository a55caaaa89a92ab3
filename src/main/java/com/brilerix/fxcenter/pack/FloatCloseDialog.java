/*
 * Builds a two-button dialog from an inflated layout and reports the user's choice to a
 * ConfirmListener. onCreateView finds the layout and both buttons by decoded resource names.
 * setUiBeforeShow relies on those button fields already being set; it wires each button to dismiss
 * the dialog first and then call onConfirm or onCancel.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;

/**
 * 悬浮球拖到底部后，询问是否隐藏悬浮球
 */
public class FloatCloseDialog extends BaseDialog<FloatCloseDialog> {

    /**
     * May be null; both click handlers check it before calling, so with a null listener a button
     * only closes the dialog.
     */
    public ConfirmListener listener;
    public Button confirmButton, cancelButton;

    public FloatCloseDialog(Activity context, ConfirmListener listener) {
        super(context, false);
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext), null);
        confirmButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        cancelButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Touch-outside and back-button cancel are both turned off, so the user can leave only
        // through the two buttons below.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener can open
                // another dialog without this one still on screen.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
