/*
 * Gives the external storage root with a trailing separator, or an empty string when storage is
 * not mounted, so callers can append file names directly.
 */
package com.brilerix.fxcenter.framework.utils;

import android.os.Environment;

import java.io.File;

/** External storage; needs no context (it is asked before Utils.init). */
public final class SDCardUtils {

    /** The external storage root ending in a separator; "" when it is not mounted. */
    public static String getSDCardPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }
}
