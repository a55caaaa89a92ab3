/*
 * Immutable name/value pair; UrlConnectionRequest turns value into text with String.valueOf.
 */
package com.brilerix.fxcenter.framework.xutils.common.util;

/** A parameter: name and value. */
public class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
