/*
 * Looks up resource ids by name and type through Resources.getIdentifier, always in the context's
 * own package, so resources that live only in other packages are never found.
 */
package com.brilerix.fxcenter.framework.common;

import android.content.Context;

/** Resource ids by name, from the app's own package. */
public class ResUtil {

    public static int getLayoutID(String name, Context context) {
        return getIdentifier(name, "layout", context);
    }

    public static int getID(String name, Context context) {
        return getIdentifier(name, "id", context);
    }

    public static int getDrawableID(String name, Context context) {
        return getIdentifier(name, "drawable", context);
    }

    public static int getStringID(String name, Context context) {
        return getIdentifier(name, "string", context);
    }

    public static int getColorID(String name, Context context) {
        return getIdentifier(name, "color", context);
    }

    private static int getIdentifier(String name, String type, Context context) {
        // getIdentifier returns 0 when no resource of that name and type exists, so a 0 result
        // means the lookup failed.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
