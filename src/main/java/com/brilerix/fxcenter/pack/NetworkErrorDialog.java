/*
 * Shows a no-network dialog that waits for connectivity and reports the outcome through
 * RetryListener. onCreateView registers the dialog on the event Bus, and setUiBeforeShow registers
 * a broadcast receiver on the application context; dismiss undoes both. When the receiver sees the
 * network come back, the dialog closes and calls onConnected. If the host activity is paused at
 * that moment, connected is only recorded, and handleOnResume delivers it on resume. Retry,
 * back-key cancel and errors inside the receiver report onNotConnected.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.NetworkUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;

/**
 * @desc 无网络提示框
 */
public class NetworkErrorDialog extends BaseDialog<NetworkErrorDialog> {

    public Button settingsButton, retryButton;

    public RetryListener listener;

    /**
     * Last connection state seen by the receiver; handleOnResume reads it to deliver a connection
     * that arrived while paused.
     */
    public boolean connected = false;
    /**
     * Toggled by the Bus pause and resume events so onConnected is never delivered by the receiver
     * while the activity is in the background.
     */
    public boolean paused = false;

    public BroadcastReceiver networkReceiver;

    public NetworkErrorDialog(Activity activity, RetryListener listener) {
        super(activity, false);
        this.listener = listener;
    }

    public static void show(final Activity activity, final RetryListener listener) {
        NetworkErrorDialog dialog = new NetworkErrorDialog(activity, listener);
        // Shows with a bounce-in enter animation, a zoom-out exit animation and a dimmed
        // background.
        dialog.showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
    }

    @Override
    public void dismiss() {
        // Every close path goes through here, so after dismiss the dialog receives no more Bus
        // events and its receiver is unregistered.
        super.dismiss();
        Bus.getDefault().unregister(this);
        unregisterNetworkReceiver();
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void handleOnPause(final ActivityPauseEvent event) {
        paused = true;
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void handleOnResume(final ActivityResumeEvent event) {
        paused = false;
        // Example: the network returns while paused, so connected becomes true but nothing is
        // reported; on resume this branch dismisses and calls onConnected.
        if (connected && listener != null) {
            dismiss();
            listener.onConnected();
        }
    }

    @Override
    public View onCreateView() {
        // The layout and view IDs are resolved by name at runtime through ResUtil.
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext), null);
        retryButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        settingsButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        // Outside touches are ignored, but the back key still cancels, and the cancel listener
        // turns that into onNotConnected.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onNotConnected();
                }
            }
        });
        // Registered while the view is created; dismiss holds the matching unregister.
        Bus.getDefault().register(this);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening settings leaves the dialog up, so the receiver can notice a connection
                // when the user comes back.
                NetworkUtils.openWirelessSettings();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry closes the dialog before reporting; NetworkCheckHelper re-checks
                // connectivity in its onNotConnected handler.
                dismiss();
                if (listener != null) {
                    listener.onNotConnected();
                }
            }
        });
        registerNetworkReceiver();
    }

    /**
     * Failures while unregistering are only printed, so calling this when nothing is registered
     * does not throw.
     */
    public final void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            try {
                mContext.getApplicationContext().unregisterReceiver(networkReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void registerNetworkReceiver() {
        // Any earlier receiver is removed first, so calling this again does not leave two
        // receivers on the application context.
        unregisterNetworkReceiver();
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String action = intent.getAction();
                    // Only the action also added to the filter below is handled; a null action
                    // throws inside try and ends in the catch, which reports onNotConnected.
                    if (action.equalsIgnoreCase(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                        if (NetworkUtils.isConnected()) {
                            connected = true;
                            if (listener != null && !paused) {
                                dismiss();
                                listener.onConnected();
                            }
                        } else {
                            connected = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 异常时候提示无网络
                    if (listener != null) {
                        dismiss();
                        listener.onNotConnected();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        // Registered on the application context, which outlives the activity, so the explicit
        // unregister in dismiss is what removes it.
        mContext.getApplicationContext().registerReceiver(networkReceiver, filter);
    }

    public interface RetryListener {
        void onNotConnected();

        void onConnected();
    }


}
