package com.brilerix.fxcenter.framework.xbus.scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** EventMode.Thread: runs on one background thread, in posting order. */
public class ThreadScheduler implements Scheduler {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
