/*
 * Turns an HTTP response body, or cached text, into an object of a target Type. The parser comes
 * from the HttpResponse annotation on the target class, or on the element class for a List. The
 * constructor resolves the raw class and the parser once. load(UriRequest) sends the request, lets
 * the parser check it, then reads the stream through load(InputStream). Stream-aware parsers
 * consume the InputStream directly; all others get the body decoded as text, which is kept in
 * responseText so save2Cache can store it and loadFromCache can parse it again later.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.framework.xutils.cache.DiskCacheEntity;
import com.brilerix.fxcenter.framework.xutils.common.util.IOUtil;
import com.brilerix.fxcenter.framework.xutils.common.util.ParameterizedTypeUtil;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpResponse;
import com.brilerix.fxcenter.framework.xutils.http.app.InputStreamResponseParser;
import com.brilerix.fxcenter.framework.xutils.http.app.ResponseParser;
import com.brilerix.fxcenter.framework.xutils.http.loader.Loader;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.List;

/**
 * DESC: 数据解析器
 */

public class HttpResponseLoader extends Loader<Object> {

    /**
     * Instantiated from the annotation's parser class by reflection, so that class needs an
     * accessible no-argument constructor; any failure becomes a RuntimeException wrapping the
     * cause.
     */
    public final ResponseParser parser;
    public final Type type;
    /**
     * Erased class of type: for List<User> this is List, for a plain class it is the class itself.
     */
    public final Class<?> rawClass;

    /**
     * Charset used to decode text bodies; setParams replaces it only when the request names a
     * non-empty charset.
     */
    public String charset = StringDecryptor.decodeString(new byte[]{}, new byte[]{});

    /**
     * Filled only on the text path of load(InputStream); it stays null when the parser reads the
     * stream itself, and save2Cache then passes null on.
     */
    public String responseText = null;

    public HttpResponseLoader(Type type) {
        this.type = type;

        if (type instanceof ParameterizedType) {
            rawClass = (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof TypeVariable<?>) {
            throw new IllegalArgumentException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + type.toString());
        } else {
            rawClass = (Class<?>) type;
        }

        // For a List the annotation is read from the element type at index 0, so List<User> needs
        // User annotated, not List.
        if (List.class.equals(rawClass)) {
            Type itemType = ParameterizedTypeUtil.getParameterizedType(type, List.class, 0);
            Class<?> itemClass = null;
            if (itemType instanceof ParameterizedType) {
                itemClass = (Class<?>) ((ParameterizedType) itemType).getRawType();
            } else if (itemType instanceof TypeVariable<?>) {
                throw new IllegalArgumentException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + itemType.toString());
            } else {
                itemClass = (Class<?>) itemType;
            }

            HttpResponse httpResponse = itemClass.getAnnotation(HttpResponse.class);
            // Without the annotation there is no parser to use, so construction fails here instead
            // of at load time.
            if (httpResponse == null) {
                throw new IllegalArgumentException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + itemType);
            }
            try {
                parser = httpResponse.parser().newInstance();
            } catch (Throwable ex) {
                    throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), ex);
                }
            } else {
                HttpResponse httpResponse = rawClass.getAnnotation(HttpResponse.class);
                if (httpResponse == null) {
                    throw new IllegalArgumentException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + type);
                }
                try {
                    parser = httpResponse.parser().newInstance();
                } catch (Throwable ex) {
                    throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), ex);
                }

        }
    }

    @Override
    public Loader<Object> newInstance() {
        // Always throws; a loader must be built with the constructor for its target Type instead.
        throw new IllegalAccessError(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
    }

    @Override
    public void save2Cache(UriRequest request) {
        // 存储的内容是处理好的字符串.
        saveStringCache(request, responseText);
    }

    @Override
    public void setParams(RequestParams params) {
        if (params != null) {
            String charset = params.getCharset();
            if (!TextUtils.isEmpty(charset)) {
                this.charset = charset;
            }
        }
    }

    @Override
    public Object load(InputStream in) throws Throwable {
        Object result;
        // The parser type picks the path: stream parsers read the raw stream, others receive the
        // whole body as one string.
        if (parser instanceof InputStreamResponseParser) {
            result = ((InputStreamResponseParser) parser).parse(type, rawClass, in);
        } else {
            // Reading the full body into memory is what makes the text available to save2Cache
            // afterwards.
            responseText = IOUtil.readStr(in, charset);
            result = parser.parse(type, rawClass, responseText);
        }
        return result;
    }

    @Override
    public Object loadFromCache(DiskCacheEntity cacheEntity) throws Throwable {
        // A null entity or empty cached text counts as a miss and yields null rather than parsing.
        if (cacheEntity != null) {
            String result = cacheEntity.getTextContent();
            if (!TextUtils.isEmpty(result)) {
                return parser.parse(type, rawClass, result);
            }
        }
        return null;

    }

    @Override
    public Object load(final UriRequest request) throws Throwable {
        try {
            // checkResponse runs in finally so the parser inspects the request even when sending
            // throws; if checkResponse throws as well, its exception replaces the original one.
            request.sendRequest();
        } finally {
            parser.checkResponse(request);
        }

        // The body is read only after the parser has accepted the response.
        return load(request.getInputStream());
    }
}
