/*
 * Implemented by the builder classes named in @HttpRequest; RequestParams.init creates one and
 * uses its return value as the request's uri.
 */
package com.brilerix.fxcenter.framework.xutils.http.app;

import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

/** Named by @HttpRequest(builder): makes the uri a request is sent to. */
public interface ParamsBuilder {

    /**
     * Receives the whole params object, so the uri can be built from its fields and the
     * annotation's url.
     */
    String buildUri(RequestParams params, HttpRequest httpRequest) throws Throwable;
}
