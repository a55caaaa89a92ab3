/*
 * Converts a completed request's reply into a result object, with a check step that can throw
 * before parsing.
 */
package com.brilerix.fxcenter.framework.xutils.http.app;

import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/** Makes a result object from a reply's text. */
public interface ResponseParser {

    /** Called once the request is sent (also when sending failed). */
    void checkResponse(UriRequest request) throws Throwable;

    /**
     * resultClass is the raw class of resultType, for use when resultType is generic.
     */
    Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable;
}
