/*
 * Looks up an installed package's version name through the application context held by Utils, so
 * Utils.init must have run first.
 */
package com.brilerix.fxcenter.framework.utils;

import android.content.pm.PackageManager;

/** App information. */
public final class AppUtils {

    /** The version name of an installed package; null when it is not installed. */
    public static String getAppVersionName(String packageName) {
        try {
            return Utils.getContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
