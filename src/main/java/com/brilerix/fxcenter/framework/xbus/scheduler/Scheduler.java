/*
 * One-method interface through which the bus hands off a delivery, leaving the choice of thread to
 * the implementation.
 */
package com.brilerix.fxcenter.framework.xbus.scheduler;

/** Runs a delivery of the bus in the way of one EventMode. */
public interface Scheduler {

    void post(Runnable runnable);
}
