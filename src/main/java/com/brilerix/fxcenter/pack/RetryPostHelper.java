/*
 * Sends an event report as a POST and holds the retry state it shares with PostCallback: an
 * attempt counter and a main-looper Handler used to delay retries. postRetryRequest starts a fresh
 * helper for each report, while repost reuses an existing helper so its counter carries over. Null
 * or empty params end the sequence by clearing the handler and setting it to null, without sending
 * anything.
 */
package com.brilerix.fxcenter.pack;

import android.os.Handler;
import android.os.Looper;

import com.brilerix.fxcenter.framework.xutils.x;

import java.util.HashMap;

public class RetryPostHelper {

    public int retryCount = 0;
    /**
     * Bound to the main looper, so delayed retries run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public static int getRetryCount(RetryPostHelper helper) {
        return helper.retryCount;
    }

    // Returns the count before incrementing
    public static int incrementRetryCount(RetryPostHelper helper) {
        return helper.retryCount++;
    }

    public static Handler getHandler(RetryPostHelper helper) {
        return helper.handler;
    }

    public static Handler setHandler(RetryPostHelper helper, Handler handler) {
        helper.handler = handler;
        return handler;
    }

    public static void postRetryRequest(HashMap<String, String> params, int reportCode) {
        new RetryPostHelper().postWithRetry(params, reportCode);
    }

    public static void repost(RetryPostHelper helper, HashMap params, int reportCode) {
        helper.postWithRetry(params, reportCode);
    }

    public final void postWithRetry(HashMap<String, String> params, int reportCode) {
        if (params == null || params.isEmpty()) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            return;
        }
        EventIndexRequest request = new EventIndexRequest(params);
        // Each attempt gets a new PostCallback tied to this helper, so the attempt's result can
        // schedule the next one.
        x.http().post(request, new PostCallback(this, params, reportCode));
    }
}
