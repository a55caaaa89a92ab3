/*
 * Runtime annotation on a RequestParams subclass naming an address and a ParamsBuilder class;
 * RequestParams.init reads it and sets the uri to the builder's result.
 */
package com.brilerix.fxcenter.framework.xutils.http.annotation;

import com.brilerix.fxcenter.framework.xutils.http.app.ParamsBuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** On a RequestParams subclass: its address, and the builder that makes the final uri from it. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpRequest {
    /**
     * Passed to the builder together with the params; the builder decides how to use it.
     */
    String url();

    /**
     * Instantiated with newInstance on every init(), so it needs a no-argument constructor.
     */
    Class<? extends ParamsBuilder> builder();
}
