/*
 * Reports whether the device looks like an emulator by matching android.os.Build fields against
 * fixed prefixes and substrings. Any single match returns true.
 */
package com.brilerix.fxcenter.framework.safe;

import android.app.Activity;
import android.os.Build;

/** 模拟器检测: the usual emulator markers in the build fields. */
public final class VerifyMnqUtils {

    public static boolean verifyMnq(Activity activity) {
        // The checks rely only on build strings: a device whose fields happen to carry one of
        // these markers also counts. BRAND and DEVICE count only when both start with generic.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("vbox")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.equals("google_sdk")
                || Build.PRODUCT.startsWith("sdk_")
                || Build.PRODUCT.contains("vbox86p")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.HARDWARE.contains("vbox86");
    }
}
