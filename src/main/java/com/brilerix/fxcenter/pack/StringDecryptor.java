/*
 * Decodes a string by passing a key and the encoded bytes to one shared JHStringFogImpl instance.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.safe.JHStringFogImpl;

/**
 * 字符串解密
 */
public final class StringDecryptor {
    public static final JHStringFogImpl stringFog = new JHStringFogImpl();

    public static String decodeString(byte[] key, byte[] encodeString) {
        return stringFog.decrypt(key, encodeString);
    }
}
