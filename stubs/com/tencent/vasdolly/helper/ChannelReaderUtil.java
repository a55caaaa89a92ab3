// Stand-in for VasDolly's channel reader: this build's APK carries no channel block, so there is none to read.
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {

    /** No channel written into the APK: null. */
    public static String getChannel(Context context) {
        return null;
    }
}
