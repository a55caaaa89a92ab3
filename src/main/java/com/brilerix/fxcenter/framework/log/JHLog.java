/*
 * Writes tagged debug lines through the orhanobut Logger. Each instance's enabled flag is fixed at
 * construction and switches its output on or off.
 */
package com.brilerix.fxcenter.framework.log;

import com.orhanobut.logger.Logger;

/** A tagged log: prints through the logger (which prints only once JHFramework.enableLogging has set it up). */
public class JHLog {

    private final String tag;

    private final boolean enabled;

    /**
     * Package-private, so instances come from LogFactory.
     */
    JHLog(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    /** Prints a debug line under this log's tag when the log is enabled. */
    public void print(String message) {
        if (enabled) {
            Logger.t(tag).d(message);
        }
    }
}
