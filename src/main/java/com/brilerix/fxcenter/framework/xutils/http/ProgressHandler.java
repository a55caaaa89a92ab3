package com.brilerix.fxcenter.framework.xutils.http;

/** Told by a loader how far it has read. */
public interface ProgressHandler {

    /** @return false when the request is cancelled: the loader stops */
    boolean updateProgress(long total, long current, boolean forceUpdateUI);
}
