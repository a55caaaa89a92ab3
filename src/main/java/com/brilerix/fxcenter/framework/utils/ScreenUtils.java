/*
 * Reads the current display size in pixels and the orientation from the application context's
 * resources, so values follow the configuration at the time of the call.
 */
package com.brilerix.fxcenter.framework.utils;

import android.content.res.Configuration;

/** Screen size and orientation. */
public final class ScreenUtils {

    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isPortrait() {
        return Utils.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
