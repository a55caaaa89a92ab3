/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 upper-case hex
 * characters, two per byte, high nibble first.
 */
package com.brilerix.fxcenter.framework.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digests. */
public final class EncryptUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /** MD5 of the UTF-8 bytes, as upper-case hex. */
    public static String encryptMD5ToString(String data) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // The mask drops the sign bits the shift carries in: byte 0xA5 is -91, shifts to -6,
            // masks to 10 and gives 'A', while its low nibble gives '5'.
            out[2 * i] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
            out[2 * i + 1] = HEX_DIGITS[digest[i] & 0x0f];
        }
        return new String(out);
    }
}
