/*
 * Measures the physical screen and how much of its left and right edges system bars or display
 * cutouts take. Sizes come from the real display metrics, which include areas under system bars.
 * Insets come from the decor view's root insets (API 23 and up) and cutouts from API 28 on. Each
 * side's inset is the larger of the system window inset and the cutout safe inset, and every
 * method falls back to 0 or null on older systems.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * 屏幕尺寸与左右两边被刘海、系统栏占去的宽度（像素）
 */
public class DisplayHelper {

    public static int getScreenWidth(Activity activity) {
        return getRealMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getRealMetrics(activity).heightPixels;
    }

    /** 左边刘海或系统栏的宽度 */
    public static int getLeftInset(Activity activity) {
        WindowInsets insets = getInsets(activity);
        if (insets == null) {
            return 0;
        }
        // Example: a 0 px bar inset with an 80 px left cutout gives 80.
        return Math.max(insets.getSystemWindowInsetLeft(), getLeftEdgeOffset(activity));
    }

    /** 右边刘海或系统栏的宽度 */
    public static int getRightInset(Activity activity) {
        WindowInsets insets = getInsets(activity);
        if (insets == null) {
            return 0;
        }
        return Math.max(insets.getSystemWindowInsetRight(), getRightEdgeOffset(activity));
    }

    /** 左边刘海的宽度，贴左边隐藏的悬浮球要让开 */
    public static int getLeftEdgeOffset(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetLeft();
    }

    /** 右边刘海的宽度，贴右边隐藏的悬浮球要让开 */
    public static int getRightEdgeOffset(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetRight();
    }

    public static DisplayMetrics getRealMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static WindowInsets getInsets(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        // getRootWindowInsets returns null while the decor view is not attached, so the inset
        // getters give 0 before the window is shown.
        return activity.getWindow().getDecorView().getRootWindowInsets();
    }

    public static DisplayCutout getCutout(Activity activity) {
        // Cutouts are available only from API 28, so the edge offsets are 0 on older systems.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = getInsets(activity);
        return insets == null ? null : insets.getDisplayCutout();
    }
}
