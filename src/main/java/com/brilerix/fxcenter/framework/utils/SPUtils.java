/*
 * Keeps one wrapper per preferences file name in a static map, and each wrapper opens its file
 * from the Utils context only when first read or written. getInstance may therefore run before
 * Utils.init, but getString and put may not.
 */
package com.brilerix.fxcenter.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** A named SharedPreferences file of Utils' context, opened on first use. */
public final class SPUtils {

    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();

    private final String name;

    private SharedPreferences sp;

    private SPUtils(String name) {
        this.name = name;
    }

    public static synchronized SPUtils getInstance(String name) {
        SPUtils instance = INSTANCES.get(name);
        if (instance == null) {
            instance = new SPUtils(name);
            INSTANCES.put(name, instance);
        }
        return instance;
    }

    /** The stored string; "" when there is none. */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, while the next getString sees the new value at
        // once.
        prefs().edit().putString(key, value).apply();
    }

    private synchronized SharedPreferences prefs() {
        if (sp == null) {
            sp = Utils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return sp;
    }
}
