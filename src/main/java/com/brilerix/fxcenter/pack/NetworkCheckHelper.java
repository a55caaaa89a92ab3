/*
 * Runs a callback once the network is connected, or first asks the user when it is not. When
 * already connected, onConnected is called at once on the calling thread. Otherwise
 * runWhenConnected shows NetworkErrorDialog and forwards its outcome. runWhenConnectedOrTips
 * instead shows a confirm tip and checks the connection once more when the user confirms.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.NetworkUtils;
import com.brilerix.fxcenter.framework.view.common.TipsDialog;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;

public class NetworkCheckHelper {

    public static void runWhenConnected(final Activity activity, final NetworkCallback callback) {
        if (NetworkUtils.isConnected()) {
            callback.onConnected();
        } else {
            NetworkErrorDialog.show(activity, new NetworkErrorDialog.RetryListener() {
                @Override
                public void onNotConnected() {
                    // The dialog reports onNotConnected after retry or cancel, so the connection
                    // is checked again here; a retry that finds the network restored still reaches
                    // onConnected.
                    if (NetworkUtils.isConnected()) {
                        callback.onConnected();
                    } else {
                        callback.onNotConnected();
                    }
                }

                @Override
                public void onConnected() {
                    callback.onConnected();
                }
            });
        }
    }

    public static void runWhenConnectedOrTips(final Activity activity, final NetworkCallback callback) {
        if (NetworkUtils.isConnected()) {
            callback.onConnected();
        } else {
            // The tip text is looked up by resource name through ResUtil; confirming triggers a
            // single re-check, not a wait.
            ViewUtils.showTipsConfirm(activity, activity.getString(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity)), new TipsDialog.TipsConfirmCallback() {
                @Override
                public void onConfirm() {
                    if (NetworkUtils.isConnected()) {
                        callback.onConnected();
                    } else {
                        callback.onNotConnected();
                    }
                }
            });
        }
    }

    /**
     * Receives the outcome of either helper method; onConnected is where the guarded work should
     * run.
     */
    public interface NetworkCallback {
        /**
         * 当网络无法连接
         */
        void onNotConnected();

        /**
         * 当网络已经连接
         */
        void onConnected();
    }
}
