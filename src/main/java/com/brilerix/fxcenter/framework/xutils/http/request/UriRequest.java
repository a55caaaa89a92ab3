/*
 * Base for one exchange with a request's uri. Headers are set first, then sendRequest performs the
 * exchange. The status, body length and reply stream are read after that, and close releases it
 * all. HttpTask calls close in a finally block, and with cancelFast also from cancel() on the main
 * thread.
 */
package com.brilerix.fxcenter.framework.xutils.http.request;

import com.brilerix.fxcenter.framework.xutils.http.RequestParams;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** One sending of a request's params to its uri, and the reply. */
public abstract class UriRequest implements Closeable {

    /**
     * Shared with the task, so getRequestUri reflects any uri set by init().
     */
    protected final RequestParams params;

    public UriRequest(RequestParams params) {
        this.params = params;
    }

    public String getRequestUri() {
        return params.getUri();
    }

    /** Adds a request header (before sendRequest). */
    public abstract void setHeader(String name, String value);

    /** Sends the request and waits for the reply's status; a status of 300 or more throws. */
    public abstract void sendRequest() throws IOException;

    /**
     * Valid only after sendRequest.
     */
    public abstract int getResponseCode();

    /** The reply body's length, -1 if not known. */
    public abstract long getContentLength();

    /**
     * The reply body; valid after sendRequest.
     */
    public abstract InputStream getInputStream() throws IOException;

    /**
     * May be called twice, once from cancel() on the main thread and again from the worker's
     * finally block.
     */
    @Override
    public abstract void close();
}
