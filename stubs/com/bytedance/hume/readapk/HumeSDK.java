// Stand-in for ByteDance's Hume APK channel reader: this build's APK carries no channel, so there is none to read.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    /** No channel written into the APK: null. */
    public static String getChannel(Context context) {
        return null;
    }
}
