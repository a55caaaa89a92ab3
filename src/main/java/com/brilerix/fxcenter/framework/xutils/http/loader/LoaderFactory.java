/*
 * Maps a result type to its loader. String, JSONObject, JSONArray and File each have a prototype
 * that newInstance copies for every request. Any other type gets a new HttpResponseLoader for that
 * type. The loader receives the params before it is returned.
 */
package com.brilerix.fxcenter.framework.xutils.http.loader;

import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.pack.HttpResponseLoader;
import com.brilerix.fxcenter.pack.JsonArrayLoader;
import com.brilerix.fxcenter.pack.JsonLoader;
import com.brilerix.fxcenter.pack.StringLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

/** Picks the loader for a result type. */
public final class LoaderFactory {

    /**
     * Filled once during class initialisation and only read afterwards. Lookup uses Type.equals,
     * so only those exact classes match; a subclass or parameterized type falls back to
     * HttpResponseLoader.
     */
    private static final HashMap<Type, Loader<?>> prototypes = new HashMap<Type, Loader<?>>();

    static {
        prototypes.put(String.class, new StringLoader());
        prototypes.put(JSONObject.class, new JsonLoader());
        prototypes.put(JSONArray.class, new JsonArrayLoader());
        prototypes.put(File.class, new FileLoader());
    }

    /** A new loader for the type, given the params; any other type is read by its @HttpResponse parser. */
    public static Loader<?> getLoader(Type resultType, RequestParams params) {
        Loader<?> prototype = prototypes.get(resultType);
        // A fresh instance per request, because loaders such as FileLoader keep per-request state
        // in fields.
        Loader<?> loader = prototype != null ? prototype.newInstance() : new HttpResponseLoader(resultType);
        loader.setParams(params);
        return loader;
    }
}
