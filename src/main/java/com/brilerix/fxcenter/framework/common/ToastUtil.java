/*
 * Shows a short toast; Toast.makeText needs a thread with a Looper, usually the main thread.
 */
package com.brilerix.fxcenter.framework.common;

import android.content.Context;
import android.widget.Toast;

/** Toasts. */
public class ToastUtil {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
