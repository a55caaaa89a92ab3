/*
 * Loads an HTTP response or cached text as a JSONArray for the xutils loader framework. load sends
 * the request, reads the whole stream into rawText with the charset and parses it. save2Cache
 * writes that same rawText, so it is meaningful only after a load on the same instance. setParams
 * replaces the default charset only with a non-empty one from the request parameters.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.framework.xutils.cache.DiskCacheEntity;
import com.brilerix.fxcenter.framework.xutils.common.util.IOUtil;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.loader.Loader;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.io.InputStream;

import org.json.JSONArray;

public class JsonArrayLoader extends Loader<JSONArray> {
    public String charset = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    public String rawText = null;

    @Override
    public Loader<JSONArray> newInstance() {
        return new JsonArrayLoader();
    }

    @Override
    public JSONArray load(UriRequest request) throws Throwable {
        request.sendRequest();
        return load(request.getInputStream());
    }

    @Override
    public JSONArray load(InputStream in) throws Throwable {
        this.rawText = IOUtil.readStr(in, this.charset);
        // Invalid JSON throws out of load, but rawText already holds the text at that point.
        return new JSONArray(this.rawText);
    }

    @Override
    public void save2Cache(UriRequest request) {
        saveStringCache(request, this.rawText);
    }

    @Override
    public void setParams(RequestParams params) {
        if (params != null) {
            String temp = params.getCharset();
            if (!TextUtils.isEmpty(temp)) {
                this.charset = temp;
            }
        }
    }

    @Override
    public JSONArray loadFromCache(DiskCacheEntity cacheEntity) throws Throwable {
        // A null entry or empty cached text gives null, not an empty array.
        if (cacheEntity != null) {
            String text = cacheEntity.getTextContent();
            if (!TextUtils.isEmpty(text)) {
                return new JSONArray(text);
            }
        }
        return null;
    }
}
