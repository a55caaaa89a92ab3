/*
 * Name-based resource lookup through Resources.getIdentifier, always in the calling Context's own
 * package.
 */
package com.fenterex;

import android.content.Context;

/**
 * Looks up resources by name.
 */
public final class ResourceUtils {

	/** Id of the resource of the given type ("layout", "id", ...) and name in the app's package; 0 if none. */
	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
