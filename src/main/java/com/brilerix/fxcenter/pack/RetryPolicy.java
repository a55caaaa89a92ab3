/*
 * Decides whether a failed call should be tried again. It uses two static, process-wide settings:
 * a retry cap and a set of exception classes that are never retried.
 */
package com.brilerix.fxcenter.pack;

import java.util.HashSet;

import org.json.JSONException;

public class RetryPolicy {
    public static HashSet<Class<?>> nonRetryableExceptions = new HashSet<>();
    public static int maxRetries = 3;

    static {
        // 添加你不希望重试的异常类型
        nonRetryableExceptions.add(ServerException.class);
        nonRetryableExceptions.add(JSONException.class);
    }

    /**
     * The field is static, so a new cap applies to every caller from then on.
     */
    public static void setMaxRetries(int retries) {
        maxRetries = retries;
    }

    /**
     * With maxRetries 3, attempts 1 to 3 may retry and attempt 4 returns false. The lookup uses
     * the exact class, so a subclass of ServerException is still retried.
     */
    public static boolean shouldRetry(Throwable throwable, int attemptNumber) {
        if (attemptNumber > maxRetries) {
            return false; // 超过最大重试次数，不再重试
        }

        Class<?> throwableClass = throwable.getClass();
        // 检查是否是不需要重试的异常类型
        if (nonRetryableExceptions.contains(throwableClass)) {
            return false;
        }

        // 其他异常类型，默认进行重试
        return true;
    }
}
