/*
 * Deletes a single file only: an existing directory, or a file the system refuses to delete,
 * yields false.
 */
package com.brilerix.fxcenter.framework.utils;

import java.io.File;

/** Files. */
public final class FileUtils {

    /** Deletes a file; true when it is gone afterwards (or was never there). */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        return !file.exists() || (file.isFile() && file.delete());
    }
}
