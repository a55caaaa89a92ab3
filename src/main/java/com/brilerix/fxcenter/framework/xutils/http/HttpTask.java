/*
 * Runs one request as a Runnable on an executor. It resolves the result type from the callback's
 * class and has LoaderFactory pick a loader. It opens a UrlConnectionRequest, loads the result and
 * always closes the request. The outcome is then posted to the main thread. Progress from the
 * loader arrives through updateProgress, throttled to one onLoading per 300 ms. cancel() and the
 * delivery both check the cancelled flag when they run on the main thread, so the callback gets
 * exactly one ending: result, error or cancellation, each followed by onFinished.
 */
package com.brilerix.fxcenter.framework.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.common.util.ParameterizedTypeUtil;
import com.brilerix.fxcenter.framework.xutils.http.loader.Loader;
import com.brilerix.fxcenter.framework.xutils.http.loader.LoaderFactory;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;
import com.brilerix.fxcenter.framework.xutils.http.request.UrlConnectionRequest;

import java.lang.reflect.Type;

/**
 * One request on a background thread. The loader is chosen by the callback's type argument; every callback runs
 * on the main thread, and exceptions reach onError as thrown.
 */
public class HttpTask<ResultType> implements Runnable, Callback.Cancelable, ProgressHandler {

    /**
     * Every callback goes through this one main-looper Handler, so callbacks arrive in the order
     * they were posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Least time between two onLoading calls. */
    private static final long LOADING_INTERVAL = 300;

    private final RequestParams params;
    private final Callback.CommonCallback<ResultType> callback;
    private final Callback.ProgressCallback<ResultType> progressCallback;
    /**
     * Written by cancel() on the main thread and read by the worker and the posted runnables,
     * hence volatile.
     */
    private volatile boolean cancelled;
    /** Set on the main thread once the result or error is delivered. */
    private boolean finished;
    /**
     * Published by the worker once created, so cancel() on the main thread can reach the
     * connection.
     */
    private volatile UriRequest request;
    /**
     * Touched only by updateProgress on the loading thread.
     */
    private long lastLoading;

    @SuppressWarnings("unchecked")
    HttpTask(RequestParams params, Callback.CommonCallback<ResultType> callback) {
        this.params = params;
        this.callback = callback;
        // Progress calls are made only when the callback also implements ProgressCallback.
        this.progressCallback = callback instanceof Callback.ProgressCallback
                ? (Callback.ProgressCallback<ResultType>) callback : null;
    }

    /** Queues the task on the params' executor. */
    void start(HttpManager manager) {
        // Posted before the task is queued, so onWaiting always precedes onStarted on the main
        // thread.
        if (progressCallback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        progressCallback.onWaiting();
                    }
                }
            });
        }
        (params.getExecutor() != null ? params.getExecutor() : manager.executor).execute(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // Cancelled while still queued: nothing is sent, and cancel() has already posted
        // onCancelled.
        if (cancelled) {
            return;
        }
        UriRequest uriRequest = null;
        ResultType result = null;
        Throwable error = null;
        try {
            // May replace the uri through an @HttpRequest builder; anything it throws reaches
            // onError.
            params.init();
            // Example: an anonymous CommonCallback<File> resolves to File.class and gets a
            // FileLoader. A class that gives no type argument resolves to Object.class and goes to
            // HttpResponseLoader.
            Type resultType = ParameterizedTypeUtil.getParameterizedType(
                    callback.getClass(), Callback.CommonCallback.class, 0);
            Loader<?> loader = LoaderFactory.getLoader(resultType, params);
            loader.setProgressHandler(this);
            uriRequest = new UrlConnectionRequest(params);
            request = uriRequest;
            if (progressCallback != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            progressCallback.onStarted();
                        }
                    }
                });
            }
            // The loader sends the request and reads the reply here; the cast is unchecked.
            result = (ResultType) loader.load(uriRequest);
        } catch (Throwable ex) {
            // Catches everything, including a CancelledException from FileLoader or an IOException
            // from a connection closed by cancelFast; deliver drops both once cancelled is set.
            error = ex;
        } finally {
            if (uriRequest != null) {
                // Closes the stream and connection whether loading succeeded or failed.
                uriRequest.close();
            }
        }
        deliver(result, error);
    }

    /** Hands the result, or the error, to the callback on the main thread unless cancel() came first. */
    private void deliver(final ResultType result, final Throwable error) {
        post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs rather than when it was posted. If cancel() came
                // in between, the result is dropped and only onCancelled is seen.
                if (cancelled) {
                    // cancel() has told the callback
                    return;
                }
                // Set before any callback runs, so a cancel() called from inside onSuccess or
                // onError returns early.
                finished = true;
                if (error != null) {
                    callback.onError(error, false);
                } else {
                    try {
                        callback.onSuccess(result);
                    } catch (Throwable ex) {
                        // An exception thrown by onSuccess becomes onError(..., true); onFinished
                        // still follows.
                        callback.onError(ex, true);
                    }
                }
                callback.onFinished();
            }
        });
    }

    /** Stops the task (called on the main thread): onCancelled and onFinished follow, and no result is delivered. */
    @Override
    public void cancel() {
        // Relies on being called on the main thread, where finished is written. A second cancel(),
        // or one after delivery, does nothing.
        if (cancelled || finished) {
            return;
        }
        cancelled = true;
        // Read once into a local, because the worker may publish or replace it concurrently.
        UriRequest running = request;
        // Closing a running connection makes the worker's blocking read fail at once. Without
        // cancelFast the request runs on, and FileLoader stops only at its next progress check.
        if (params.isCancelFast() && running != null) {
            running.close();
        }
        // Both cancellation callbacks are posted in one runnable, so nothing is posted between
        // them.
        post(new Runnable() {
            @Override
            public void run() {
                callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                callback.onFinished();
            }
        });
    }

    @Override
    public boolean updateProgress(final long total, final long current, boolean forceUpdateUI) {
        if (cancelled) {
            return false;
        }
        if (progressCallback != null) {
            long now = SystemClock.uptimeMillis();
            // Example: after a post at t=1000 ms, a call at 1100 is skipped and one at 1350 posts.
            // forceUpdateUI always posts, so the final count arrives.
            if (forceUpdateUI || now - lastLoading >= LOADING_INTERVAL) {
                lastLoading = now;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            progressCallback.onLoading(total, current, true);
                        }
                    }
                });
            }
        }
        return true;
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
