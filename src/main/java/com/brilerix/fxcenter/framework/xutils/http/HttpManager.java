/*
 * Entry point for sending requests: sets the HTTP method on the params, wraps them with the
 * callback in an HttpTask and starts it. The caller gets back the task as the handle for cancel().
 */
package com.brilerix.fxcenter.framework.xutils.http;

import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.common.task.PriorityExecutor;

import java.util.concurrent.Executor;

/** Sends requests (x.http()). */
public final class HttpManager {

    /** Runs the requests whose params name no executor. */
    final Executor executor = new PriorityExecutor(5, true);

    /**
     * Returns at once; the callback hears the outcome later on the main thread.
     */
    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("GET", params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("POST", params, callback);
    }

    /**
     * Writes the method into the caller's params, so a params object reused for get and then post
     * carries the later method.
     */
    private <T> Callback.Cancelable request(String method, RequestParams params, Callback.CommonCallback<T> callback) {
        params.setMethod(method);
        HttpTask<T> task = new HttpTask<T>(params, callback);
        // Starts before returning, so the task may already be queued or running when the caller
        // receives the handle.
        task.start(this);
        return task;
    }
}
