/*
 * Handles the result of one event-report POST. Success posts an empty ResultEnvelope to the
 * default Bus. On failure, RetryPolicy decides from the error and the helper's retry count whether
 * to try again. A retry is posted with a delay on the helper's Handler as a RetryRunnable, which
 * resends the same params through the same helper, so the count keeps growing across attempts.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xutils.common.Callback;

import java.util.HashMap;

public class PostCallback implements Callback.CommonCallback<JHResponse> {
    public final RetryPostHelper helper;
    public final HashMap params;
    public final int reportCode;

    public PostCallback(RetryPostHelper helper, HashMap params, int reportCode) {
        this.helper = helper;
        this.params = params;
        this.reportCode = reportCode;
    }

    @Override
    public void onSuccess(JHResponse result) {
        Bus.getDefault().post(ResultEnvelope.empty());
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        if (RetryPolicy.shouldRetry(throwable, RetryPostHelper.getRetryCount(helper))) {
            // The policy sees the count before it is raised. For example, a count of 0 becomes 1,
            // and the retry waits 1 × 1000 = 1000 ms; the next one waits 2000 ms.
            RetryPostHelper.incrementRetryCount(helper);
            // Back off one more second with each retry
            if (RetryPostHelper.getHandler(helper) != null) {
                RetryPostHelper.getHandler(helper).postDelayed(new RetryRunnable(this), RetryPostHelper.getRetryCount(helper) * 1000);
            }
        } else {
            // Giving up clears any pending retry posts and sets the helper's handler to null, so
            // no more retries are scheduled for this report.
            RetryPostHelper.getHandler(helper).removeCallbacksAndMessages(null);
            RetryPostHelper.setHandler(helper, null);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {
    }
}
