/*
 * Base of the result loaders: LoaderFactory clones a prototype, passes it the params, and HttpTask
 * sets the progress handler and calls load(UriRequest). Each implementation sends the request and
 * turns the reply into a T. The cache methods are part of the contract, but no disk cache is kept.
 */
package com.brilerix.fxcenter.framework.xutils.http.loader;

import com.brilerix.fxcenter.framework.xutils.cache.DiskCacheEntity;
import com.brilerix.fxcenter.framework.xutils.http.ProgressHandler;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.io.InputStream;

/** Sends a request and turns its reply into a result of type T. */
public abstract class Loader<T> {

    /**
     * Set by HttpTask before load; may be null when a loader is used without it, so
     * implementations check before calling it.
     */
    protected ProgressHandler progressHandler;

    /**
     * Does nothing by default; loaders that need settings from the params override it.
     */
    public void setParams(RequestParams params) {
    }

    public void setProgressHandler(ProgressHandler progressHandler) {
        this.progressHandler = progressHandler;
    }

    /** A fresh loader like this one (the factory keeps one of each as a prototype). */
    public abstract Loader<T> newInstance();

    /**
     * Builds the result from an already open stream without sending a request.
     */
    public abstract T load(InputStream in) throws Throwable;

    /**
     * Sends the request and reads its reply.
     */
    public abstract T load(UriRequest request) throws Throwable;

    public abstract T loadFromCache(DiskCacheEntity cacheEntity) throws Throwable;

    public abstract void save2Cache(UriRequest request);

    /** This framework keeps no disk cache (nothing reads one back), so the text is not stored. */
    protected void saveStringCache(UriRequest request, String resultStr) {
    }
}
