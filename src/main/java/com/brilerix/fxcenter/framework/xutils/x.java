/*
 * Static entry point. http() and image() each lazily create one shared manager, and synchronized
 * makes concurrent first calls get the same instance. The nested Ext class holds process-wide
 * settings set at startup. isDebug reads Ext.debug, so it reports false until setDebug(true) is
 * called.
 */
package com.brilerix.fxcenter.framework.xutils;

import android.app.Application;

import com.brilerix.fxcenter.framework.xutils.http.HttpManager;
import com.brilerix.fxcenter.framework.xutils.image.ImageManager;

import javax.net.ssl.HostnameVerifier;

/** The framework's entry: x.http() sends requests, x.image() loads images; x.Ext holds its settings. */
public final class x {

    private static HttpManager httpManager;
    private static ImageManager imageManager;

    private x() {
    }

    public static synchronized HttpManager http() {
        // Created on first use rather than at class load, so no manager exists until some caller
        // asks for one.
        if (httpManager == null) {
            httpManager = new HttpManager();
        }
        return httpManager;
    }

    public static synchronized ImageManager image() {
        if (imageManager == null) {
            imageManager = new ImageManager();
        }
        return imageManager;
    }

    public static boolean isDebug() {
        return Ext.debug;
    }

    public static class Ext {
        private static Application app;
        private static boolean debug;
        /**
         * Null until setDefaultHostnameVerifier is called, so the getter can return null and
         * callers must handle that.
         */
        private static HostnameVerifier defaultHostnameVerifier;

        /** Keeps the application. */
        public static void init(Application application) {
            app = application;
        }

        public static void setDebug(boolean debug) {
            Ext.debug = debug;
        }

        /** Used for every https request. */
        public static void setDefaultHostnameVerifier(HostnameVerifier verifier) {
            defaultHostnameVerifier = verifier;
        }

        public static HostnameVerifier getDefaultHostnameVerifier() {
            return defaultHostnameVerifier;
        }
    }
}
