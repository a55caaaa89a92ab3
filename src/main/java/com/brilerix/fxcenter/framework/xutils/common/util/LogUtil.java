/*
 * Writes errors to the Android log under one fixed tag, and only while x.isDebug() is true.
 */
package com.brilerix.fxcenter.framework.xutils.common.util;

import android.util.Log;

import com.brilerix.fxcenter.framework.xutils.x;

/** The framework's log; prints only in debug mode (x.Ext.setDebug). */
public class LogUtil {

    private static final String TAG = "xUtils";

    public static void e(String msg, Throwable tr) {
        if (x.isDebug()) {
            Log.e(TAG, msg, tr);
        }
    }
}
