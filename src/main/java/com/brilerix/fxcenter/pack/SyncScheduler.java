/*
 * Scheduler that runs each posted Runnable at once on the calling thread, so posted work finishes
 * before post returns.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.scheduler.Scheduler;

public class SyncScheduler implements Scheduler {

    public Bus bus;

    public SyncScheduler(Bus bus) {
        this.bus = bus;
    }

    @Override
    public void post(Runnable runnable) {
        runnable.run();
    }
}
