/*
 * Reads a response body into text with a chosen charset and parses it as a JSONObject, keeping the
 * raw text in responseText so save2Cache can store it afterwards; cached text is parsed back the
 * same way. save2Cache only has text to store once load has run on the same instance.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.framework.xutils.cache.DiskCacheEntity;
import com.brilerix.fxcenter.framework.xutils.common.util.IOUtil;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.loader.Loader;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * 获取JSON返回对象
 */
public class JsonLoader extends Loader<JSONObject> {
    
    /**
     * Default charset; setParams replaces it only with a non-empty charset taken from the request
     * params.
     */
    public String charset = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    public String responseText = null;

    @Override
    public Loader<JSONObject> newInstance() {
        return new JsonLoader();
    }

    @Override
    public void save2Cache(UriRequest request) {
        saveStringCache(request,responseText);
    }

    @Override
    public void setParams(final RequestParams params) {
        if (params != null) {
            String charset = params.getCharset();
            if(!TextUtils.isEmpty(charset)) this.charset = charset;
        }
    }

    @Override
    public JSONObject loadFromCache(DiskCacheEntity cacheEntity) throws Throwable {
        if (cacheEntity != null) {
            String text = cacheEntity.getTextContent();
            if (!TextUtils.isEmpty(text)) {
                return new JSONObject(text);
            }
        }
        // A missing entry or empty cached text yields null rather than an exception.
        return null;
    }

    @Override
    public JSONObject load(InputStream in) throws Throwable {
		// The text is kept before parsing, so responseText is set even when the JSON is malformed
		// and the JSONObject constructor throws.
		responseText = IOUtil.readStr(in, charset);
		return new JSONObject(responseText);
    }

    @Override
    public JSONObject load(UriRequest request) throws Throwable {
        request.sendRequest();
        return load(request.getInputStream());
    }
}
