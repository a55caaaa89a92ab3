/*
 * Posted with a delay by PostCallback; when it runs, it resends that callback's params and report
 * code through its helper.
 */
package com.brilerix.fxcenter.pack;

public class RetryRunnable implements Runnable {
    public final PostCallback callback;

    public RetryRunnable(PostCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        RetryPostHelper.repost(callback.helper, callback.params, callback.reportCode);
    }
}
