/*
 * Runs a bus delivery on the main thread: directly when the caller is already there, so delivery
 * is synchronous, otherwise by posting it to a Handler on the main looper.
 */
package com.brilerix.fxcenter.framework.xbus.scheduler;

import android.os.Handler;
import android.os.Looper;

import com.brilerix.fxcenter.pack.ReflectionUtils;

/** EventMode.Main: runs at once on the main thread, else posts to it. */
public class MainScheduler implements Scheduler {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void post(Runnable runnable) {
        if (ReflectionUtils.isMainThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
