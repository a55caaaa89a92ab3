/*
 * Encodes and decodes SDK strings. encryptInfo and decryptInfo round-trip plain values through
 * Base64. decryptDInfo also undoes a repeating-key XOR applied to reply bodies.
 */
package com.brilerix.fxcenter.framework.safe;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of stored values and of reply bodies (the server encodes the same way):
 * Base64 (NO_WRAP) of the UTF-8 bytes; reply bodies are first XOR-ed with the UTF-8 bytes of a key.
 */
public final class JHEncrypt {

    /** Base64 of the UTF-8 bytes. */
    public static String encryptInfo(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The inverse of encryptInfo; null or "" is returned as is, "" where the input is no Base64. */
    public static String decryptInfo(String s) {
        // Null and empty input pass through untouched rather than being decoded.
        if (s == null || s.isEmpty()) {
            return s;
        }
        try {
            return new String(Base64.decode(s, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Input that is not Base64 yields "" instead of throwing.
            return "";
        }
    }

    /** Decodes a reply body: Base64-decodes data, XORs it with the key's UTF-8 bytes repeated (none when the key is empty). */
    public static String decryptDInfo(String host, String key, String data) {
        // Unlike decryptInfo, data that is not Base64 throws IllegalArgumentException from here.
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        if (k.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                // The key repeats over the data: with a two-byte key, bytes 0, 2, 4 take key byte
                // 0 and bytes 1, 3, 5 take key byte 1. XOR with the same key also reverses itself.
                bytes[i] ^= k[i % k.length];
            }
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
