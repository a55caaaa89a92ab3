/*
 * Stores the Application once so the other utils can reach a context; until init runs, getContext
 * returns null.
 */
package com.brilerix.fxcenter.framework.utils;

import android.app.Application;
import android.content.Context;

/** Holds the application context for the utils. */
public final class Utils {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
