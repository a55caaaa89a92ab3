/*
 * Shows a message dialog in one of two modes chosen by closable. In closable mode the user can
 * close it with the close area, back key or an outside touch. Otherwise only the action button is
 * visible, a tip is shown, and an empty ExitResult is posted on the default Bus, either when the
 * button is pressed or 10 seconds after setUiBeforeShow. Only the four-argument constructor sets
 * closable and a FinishListener, so dialogs from the other two constructors, and their show
 * overloads, are always non-closable. The static show helpers add a Tada entrance, a ZoomOutExit
 * exit and a dimmed background.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.Attention.Tada;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xbus.Bus;

public class MessageDialog extends BaseDialog<MessageDialog> {

    public TextView messageText;
    public RelativeLayout closeLayout;
    public Button actionButton;

    public String message;
    public FinishListener finishListener;
    /**
     * Stays false unless the four-argument constructor passes true.
     */
    public boolean closable = false;
    /**
     * Main-looper handler used only for the automatic exit post in non-closable mode.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Used only when message is null or empty, which is the case for dialogs built with the
     * SpannableStringBuilder constructor.
     */
    public SpannableStringBuilder messageSpan;

    public MessageDialog(Activity context, String message) {
        super(context, false);
        this.message = message;
    }

    public MessageDialog(Activity context, SpannableStringBuilder message) {
        super(context, false);
        this.messageSpan = message;
    }

    public MessageDialog(Activity context, String message, boolean closable, FinishListener finishListener) {
        super(context, false);
        this.closable = closable;
        this.message = message;
        this.finishListener = finishListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View onCreateView() {
        // The layout and view IDs are looked up by names resolved at runtime, and the fields stay
        // null until this runs.
        View inflate = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext), null);
        messageText = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        closeLayout = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        actionButton = inflate.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        // The close area and action button are mutually exclusive, so each mode offers exactly one
        // visible control.
        if (closable) {
            setCanceledOnTouchOutside(true);
            setCancelable(true);
            closeLayout.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
        } else {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            closeLayout.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
        }

        // A non-empty String takes precedence over the span. If both are null or empty, the text
        // view keeps whatever text the layout gives it.
        if (TextUtils.isEmpty(message)) {
            if (!TextUtils.isEmpty(messageSpan)) {
                messageText.setText(messageSpan);
            }
        } else {
            messageText.setText(message);
        }

        // Fires on every dismissal, whether from the close area, back key or outside touch. A null
        // finishListener simply does nothing.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting the event does not dismiss this dialog itself; any reaction belongs to
                // the Bus subscribers.
                Bus.getDefault().post(ExitResult.createEmpty());
            }
        });

        if (!closable) {
            // Shows a tip with a decoded text before scheduling the automatic exit.
            ViewUtils.sdkShowTips(mContext,StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            // Post the exit event automatically after 10 seconds
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bus.getDefault().post(ExitResult.createEmpty());
                }
            }, 10000);
        }
    }

    public interface FinishListener {
        void onFinish();
    }

    /**
     * Both closable and finishListener reach setUiBeforeShow only through this overload.
     */
    public static void show(Activity activity, String messageToDisplay, boolean closable,
                            FinishListener finishListener) {
        MessageDialog dialog = new MessageDialog(activity, messageToDisplay,
                closable, finishListener);
        dialog.showAnim(new Tada()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
    }

    public static void show(Activity activity, String messageToDisplay) {
        MessageDialog dialog = new MessageDialog(activity, messageToDisplay);
        dialog.showAnim(new Tada()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
    }

    public static void show(Activity activity, SpannableStringBuilder stringBuilder) {
        MessageDialog dialog = new MessageDialog(activity, stringBuilder);
        dialog.showAnim(new Tada()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
    }
}
