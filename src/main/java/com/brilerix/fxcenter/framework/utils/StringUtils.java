/*
 * Treats null and zero-length text as empty; whitespace counts as content.
 */
package com.brilerix.fxcenter.framework.utils;

/** Strings. */
public final class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
