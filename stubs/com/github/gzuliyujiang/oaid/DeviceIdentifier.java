// Stand-in for the Android_CN_OAID library's id helpers: no OAID service and no IMEI here; Android ID from Settings.Secure.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

public class DeviceIdentifier {

    /**
     * Empty here, unlike the library, which starts an OAID lookup and caches it for getOAID.
     */
    public static void register(Application application) {
    }

    /** No OAID provider: "". */
    public static String getOAID(Context context) {
        return "";
    }

    /** No readable IMEI (no phone permission): "". */
    public static String getIMEI(Context context) {
        return "";
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
