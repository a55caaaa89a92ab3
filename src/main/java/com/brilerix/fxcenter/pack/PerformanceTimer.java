/*
 * Times work per label: start stores System.nanoTime under the label, and stop removes it,
 * converts the gap to milliseconds and logs it by slowness. A repeated start on one label
 * overwrites the earlier time.
 */
package com.brilerix.fxcenter.pack;

import android.util.Log;

import java.util.HashMap;

/**
 * 应用性能测试
 */
public class PerformanceTimer {

    public static final String logTag = "";

    public String name;
    public HashMap<String, Long> startTimes;

    public PerformanceTimer(String name) {
        this.name = name;
        startTimes = new HashMap<>();
    }

    public void start(String method) {
        startTimes.put(method, System.nanoTime());
    }

    public void stop(String method) {
        // Removing the entry logs each start at most once; stop without start does nothing.
        Long startTime = startTimes.remove(method);
        if (startTime != null) {
            long span = (System.nanoTime() - startTime) / 1000000L;
            final String message = name + " " + method + StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + span
                    + StringDecryptor.decodeString(new byte[]{}, new byte[]{});
            // Example: 150 ms logs a warning, 50 ms info, 5 ms debug, and 2 ms or less nothing.
            if (span > 100L) {
                Log.w(logTag, message); // 很慢
            } else if (span > 20L) {
                Log.i(logTag, message); // 慢
            } else if (span > 2L) {
                Log.d(logTag, message); // 用时
            }
        }
    }

}
