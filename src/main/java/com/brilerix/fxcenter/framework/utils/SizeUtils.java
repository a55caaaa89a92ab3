/*
 * Converts dp to pixels by the system display density, rounding by adding 0.5 before the cast:
 * 10.3 dp at density 2 is 20.6, then 21.
 */
package com.brilerix.fxcenter.framework.utils;

import android.content.res.Resources;

/** Unit conversion. */
public final class SizeUtils {

    public static int dp2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
