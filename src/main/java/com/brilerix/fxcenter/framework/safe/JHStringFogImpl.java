/*
 * Converts the data bytes to a String as UTF-8; malformed byte sequences become the replacement
 * character.
 */
package com.brilerix.fxcenter.framework.safe;

import java.nio.charset.StandardCharsets;

/**
 * 字符串还原：把给定的字节原样转成字符串，不做任何解码。
 */
public final class JHStringFogImpl {

    public String decrypt(byte[] key, byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
