/*
 * Runtime annotation on a result class naming a ResponseParser class. LoaderFactory hands result
 * types missing from its table to HttpResponseLoader.
 */
package com.brilerix.fxcenter.framework.xutils.http.annotation;

import com.brilerix.fxcenter.framework.xutils.http.app.ResponseParser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** On a result class: the parser that makes it from the reply. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpResponse {
    /**
     * The parser class to build results of the annotated type.
     */
    Class<? extends ResponseParser> parser();
}
