// Stand-in for the Android_CN_OAID library's OAID query: no vendor OAID service here, so it always fails.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {

    /** No OAID provider on this device: reports the error at once. */
    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID unavailable"));
    }
}
