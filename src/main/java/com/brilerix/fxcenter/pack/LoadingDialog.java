/*
 * Shows a non-cancelable loading dialog with the account's user name while it posts a login
 * request for that account, then passes the result to the LoginManager. setUiBeforeShow wires the
 * switch-account button, starts the indicator and calls sendRequest, so the request starts as the
 * dialog is about to show. The success and error callbacks are both delayed on the main looper so
 * the dialog stays up for at least MIN_DISPLAY_MILLIS after the request starts. Pressing the
 * switch-account button sets confirmed, and any delayed callback still pending then returns
 * without reaching the LoginManager.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.loading.AVLoadingIndicatorView;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

public class LoadingDialog extends BaseDialog<LoadingDialog> {

    public AVLoadingIndicatorView loadingView;

    public Button switchAccountButton;
    public TextView userNameText;

    /**
     * Supplies both the displayed user name and the credentials sent in the login request.
     */
    public PaymentInfo account;
    public ConfirmListener confirmListener;
    public LoginManager loginManager = null;
    /**
     * Bound to the main looper, so the delayed result runnables run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in sendRequest and used by both callbacks to work out how much of the minimum display
     * time is left.
     */
    public long startTime = 0;
    /**
     * Set only by the switch-account click; once true, delayed login results are ignored.
     */
    public boolean confirmed = false;

    public final static int MIN_DISPLAY_MILLIS = 2000;

    public interface ConfirmListener {
        void onConfirm();
    }

    public LoadingDialog(Context context, LoginManager loginManager, PaymentInfo account, ConfirmListener confirmListener) {
        super(context, false);
        this.loginManager = loginManager;
        this.account = account;
        this.confirmListener = confirmListener;
    }

    @Override
    public View onCreateView() {
        // The layout and view IDs are resolved at runtime through ResUtil from decoded names. The
        // fields stay null until this runs, and setUiBeforeShow dereferences them, so it depends
        // on this having run first.
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext), null);
        switchAccountButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        userNameText = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        loadingView = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // With back key and outside touch disabled, the only way the user can close the dialog
        // here is the switch-account button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        switchAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the click does nothing and the dialog stays open. Otherwise
                // confirmed is set after onConfirm returns, then the dialog is dismissed.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                    confirmed = true;
                    dismiss();
                }
            }
        });

        userNameText.setText(account.getUserName());

        // Color.parseColor throws IllegalArgumentException if the decoded string is not a color it
        // recognises.
        loadingView.setIndicatorColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        loadingView.show();
        sendRequest();
    }

    public final void sendRequest() {
        // Example: if the response arrives 500 ms after this timestamp, the delay is 2000 - 500 =
        // 1500 ms. If it takes 2600 ms, the delay is -600, and the runnable runs as soon as the
        // main looper reaches it.
        startTime = System.currentTimeMillis();
        LoginRequest loginRequest = new LoginRequest(account.getUserName(), account.getPassword());
        // Results are delivered no earlier than MIN_DISPLAY_MILLIS after the request started
        x.http().post(loginRequest, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(final JHResponse result) {

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the runnable runs, not when the response arrives, so a
                        // switch-account click during the wait still suppresses the result.
                        if (confirmed)
                            return;
                        // Passes the response with the stored password, since the response alone
                        // is handed over without it.
                        loginManager.onAutoLoginSuccess(1, result, account.getPassword());
                    }
                }, MIN_DISPLAY_MILLIS - System.currentTimeMillis() + startTime);
            }

            @Override
            public void onError(final Throwable ex, boolean isOnCallback) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (confirmed)
                            return;
                        loginManager.onAutoLoginError(1, ex);
                    }
                }, MIN_DISPLAY_MILLIS - System.currentTimeMillis() + startTime);
            }

            // Cancellation and completion have no handling, so in those cases the dialog is left
            // as it is.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
