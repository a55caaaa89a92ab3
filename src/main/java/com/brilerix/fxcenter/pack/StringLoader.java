/*
 * Acts as a Loader for the xutils HTTP stack and reads a response body into a String. It uses the
 * charset from RequestParams when one is set, and otherwise a decoded default. It keeps the last
 * text it read so that save2Cache can write that text to the disk cache.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.framework.xutils.cache.DiskCacheEntity;
import com.brilerix.fxcenter.framework.xutils.common.util.IOUtil;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.loader.Loader;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.io.InputStream;

public class StringLoader extends Loader<String> {

    public String charset = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    /**
     * Set only by load(InputStream). save2Cache writes this value, so it is still null if nothing
     * was loaded.
     */
    public String result = null;

    @Override
    public Loader<String> newInstance() {
        // Returns a fresh loader, so each request gets its own charset and result instead of
        // sharing these fields.
        return new StringLoader();
    }

    @Override
    public void save2Cache(UriRequest request) {
        saveStringCache(request, result);
    }

    @Override
    public void setParams(RequestParams params) {
        if (params != null) {
            String charset = params.getCharset();
            // A null or empty charset keeps the decoded default.
            if (!TextUtils.isEmpty(charset)) {
                this.charset = charset;
            }
        }
    }

    @Override
    public String loadFromCache(DiskCacheEntity cacheEntity) throws Throwable {
        if (cacheEntity != null) {
            return cacheEntity.getTextContent();
        }
        return null;
    }

    @Override
    public String load(InputStream in) throws Throwable {
        result = IOUtil.readStr(in, charset);
        return result;
    }

    @Override
    public String load(UriRequest request) throws Throwable {
        // The request is sent before its input stream is read, and the body text goes through the
        // charset-based load above.
        request.sendRequest();
        return load(request.getInputStream());
    }
}
