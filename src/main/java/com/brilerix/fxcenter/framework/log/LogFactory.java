/*
 * Builds a new JHLog on every call; equal tags still get separate instances.
 */
package com.brilerix.fxcenter.framework.log;

/** Makes tagged logs. */
public class LogFactory {

    public static JHLog getLog(String tag, boolean enabled) {
        return new JHLog(tag, enabled);
    }
}
