/*
 * Reads a whole stream into memory and decodes it, leaving the stream open for its caller to
 * close.
 */
package com.brilerix.fxcenter.framework.xutils.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stream helpers. */
public class IOUtil {

    /** Reads the stream to its end as text in the charset. */
    public static String readStr(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        // An unknown charset name throws UnsupportedEncodingException, which is an IOException.
        return out.toString(charset);
    }
}
