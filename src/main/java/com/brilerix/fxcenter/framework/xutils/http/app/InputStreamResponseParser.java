/*
 * A ResponseParser variant that receives the reply's raw stream instead of its decoded text.
 */
package com.brilerix.fxcenter.framework.xutils.http.app;

import java.io.InputStream;
import java.lang.reflect.Type;

/** A parser that reads the reply's stream itself. */
public abstract class InputStreamResponseParser implements ResponseParser {

    /**
     * Gets both the full generic type and its raw class of the expected result.
     */
    public abstract Object parse(Type resultType, Class<?> resultClass, InputStream result) throws Throwable;
}
