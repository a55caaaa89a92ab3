/*
 * Shows a modal dialog with two buttons, continue and exit, and reports which one the user pressed
 * to an ExitListener. showExit builds the dialog with a bounce-in entry, a zoom-out exit and a
 * dimmed background. onCreateView inflates the layout and stores both buttons. setUiBeforeShow
 * relies on those fields being set, because it attaches a click handler to each button. Each
 * handler dismisses the dialog, then calls the matching listener method when a listener exists.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;

public class ExitDialog extends BaseDialog<ExitDialog> {
  
    public ExitListener listener;  
    public Button exitButton, continueButton;
  
    public ExitDialog(Activity context, ExitListener listener) {  
        super(context, false);
        this.listener = listener;  
    }  
  
    /**
     * Returns the listener given at construction, which may be null.
     */
    public static ExitListener getListener(ExitDialog dialog) {
        return dialog.listener;
    }
  
    public static void showExit(Activity context, ExitListener listener) {
		new ExitDialog(context, listener)
				.showAnim(new BounceBottomEnter())
				.dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
  
    }  
  
    @Override  
    public void dismiss() {  
        super.dismiss();  
    }  
  
    @Override  
    public View onCreateView() { 
		// The layout and both button ids are looked up by resource name at run time, using names
		// from StringDecryptor.decodeString.
		View view = LayoutInflater.from(mContext).inflate(
				ResUtil.getLayoutID(
						StringDecryptor.decodeString(new byte[] {}, new byte[] {}), mContext),
				null);
		exitButton = view
				.findViewById(ResUtil
						.getID(StringDecryptor.decodeString(new byte[] {}, new byte[] {}), mContext));
		continueButton = view
				.findViewById(ResUtil
						.getID(StringDecryptor.decodeString(new byte[] {}, new byte[] {}), mContext));  
  
        return view;  
    }  
  
    @Override  
    public void setUiBeforeShow() {  
        // With outside touches and cancel both disabled, the user can close the dialog only
        // through one of the two buttons.
        setCanceledOnTouchOutside(false);  
        setCancelable(false);  
        continueButton.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
                // The dialog is already dismissed when the listener runs, and a null listener only
                // closes it.
                dismiss();  
                if (listener != null) {  
                    listener.toContinue();  
                }  
            }  
        });  
        exitButton.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
                dismiss();  
                if (listener != null) {  
                    listener.onExit();  
                }  
            }  
        });  
    }  
  
    public interface ExitListener {  
        public void toContinue();  
        public void onExit();  
    }  
}
