/*
 * Plain JUnit tests of ReflectUtils' fluent API. reflect accepts a class name or an object,
 * newInstance picks the constructor that matches the argument types, and method picks the overload
 * that fits, with boxing. Each call returns a wrapper, so calls chain. Failures surface as a
 * RuntimeException whose cause is the checked reflective exception.
 */
package com.brilerix.fxcenter.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Reflection as SDKApplication/SdkFacade/JHAds (class by name) and SdkEventHandler (listener callbacks) use it. */
public class ReflectUtilsTest {

    static class Platform {
        final String config;
        final int level;

        /**
         * Private, so the first test also shows that newInstance reaches non-public constructors.
         */
        private Platform(String config, int level) {
            this.config = config;
            this.level = level;
        }

        Platform() {
            this("none", 0);
        }
    }

    @Test
    public void makesAnObjectOfANamedClassThroughTheMatchingConstructor() {
        String name = Platform.class.getName();
        // The 7 is boxed to Integer, yet it must still match the (String, int) constructor.
        Platform p = ReflectUtils.reflect(name).newInstance("cfg", 7).get();
        assertEquals("cfg", p.config);
        assertEquals(7, p.level);
        Platform q = ReflectUtils.reflect(name).newInstance().get();
        assertEquals("none", q.config);
    }

    @Test
    public void callsTheOverloadThatAcceptsTheArgumentsWithBoxing() {
        final StringBuilder calls = new StringBuilder();
        // An anonymous class with public methods: the overloads are found on the object's runtime
        // class.
        Object listener = new Object() {
            public void onResult(String data) {
                calls.append("ok:").append(data).append(';');
            }

            public void onResult(int code, String msg) {
                calls.append("fail:").append(code).append(msg).append(';');
            }
        };
        // The cast makes the last call pass one null argument, not a null varargs array; it
        // resolves to onResult(String), the only one-parameter overload.
        ReflectUtils.reflect(listener).method("onResult", "d").method("onResult", 101, "m").method("onResult", (Object) null);
        assertEquals("ok:d;fail:101m;ok:null;", calls.toString());
    }

    @Test
    public void failuresThrowRuntimeExceptions() {
        try {
            ReflectUtils.reflect("no.such.PlatformApp");
            fail();
        } catch (RuntimeException expected) {
            assertEquals(ClassNotFoundException.class, expected.getCause().getClass());
        }
        try {
            // A plain Object has no onResult, so the cause is NoSuchMethodException.
            ReflectUtils.reflect(new Object()).method("onResult", 1);
            fail();
        } catch (RuntimeException expected) {
            assertEquals(NoSuchMethodException.class, expected.getCause().getClass());
        }
    }
}
