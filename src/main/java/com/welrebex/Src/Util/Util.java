/*
 * Computes a letterboxed size for content of a fixed aspect ratio on the current screen and
 * returns it as RelativeLayout params.
 */
package com.welrebex.Src.Util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

/**
 * Layout helpers for the game shell.
 */
public class Util
{
    /**
     * The largest box of the given aspect ratio (width / height) that fits the screen, with
     * widthOffset and heightOffset (pixels) added to its width and height.
     */
    public static RelativeLayout.LayoutParams getAdaptationRelativeLayoutParams(Context context,
            float ratio, int widthOffset, int heightOffset)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // If the screen is wider than the ratio, height is kept and width shrunk: at 2400x1080
        // with 16/9, 2.22 > 1.78, so width = round(1080*16/9) = 1920. Otherwise width is kept: at
        // 1080x1920, height = round(1080*9/16) = 608.
        if ((float) width / height > ratio)
        {
            width = Math.round(height * ratio);
        }
        else
        {
            height = Math.round(width / ratio);
        }

        return new RelativeLayout.LayoutParams(width + widthOffset, height + heightOffset);
    }
}
