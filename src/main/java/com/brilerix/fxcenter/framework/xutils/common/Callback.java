/*
 * Groups the types a request reports through. A CommonCallback receives the outcome, and a
 * ProgressCallback also hears about queueing, sending and download progress. The request's handle
 * is a Cancelable, and cancelling it leads to onCancelled with a CancelledException. HttpTask
 * posts every one of these calls to the main thread in the order it makes them.
 */
package com.brilerix.fxcenter.framework.xutils.common;

/**
 * The callbacks of a request; each runs on the main thread.
 */
public interface Callback {

    /** A request's result or failure; onFinished comes last, after any of the others. */
    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        /** ex: the exception as it was thrown (a parser's ServerException stays one); isOnCallback: thrown by onSuccess. */
        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    /** A CommonCallback told of the download's progress. */
    interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {
        /** The request is queued. */
        void onWaiting();

        /** The request is sent. */
        void onStarted();

        /**
         * HttpTask passes total as -1 when the reply length is unknown, current as the byte count
         * on disk so far (resumed bytes included), and isDownloading always true.
         */
        void onLoading(long total, long current, boolean isDownloading);
    }

    /** A running request. */
    interface Cancelable {
        void cancel();
    }

    /** Given to onCancelled. */
    class CancelledException extends RuntimeException {
        /**
         * Unchecked, so FileLoader can throw it from inside its read loop to stop a download.
         */
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
