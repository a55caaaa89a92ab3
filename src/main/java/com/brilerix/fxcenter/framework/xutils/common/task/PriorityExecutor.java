/*
 * Wraps a fixed-size ThreadPoolExecutor whose work queue is a PriorityBlockingQueue ordered by
 * submission number. The order is first-in first-out or last-in first-out, picked per instance.
 * execute wraps every task in a SeqRunnable carrying the next number from a counter shared by all
 * instances. The queue's comparator relies on that wrapping to read the number. Ordering applies
 * only to tasks that wait: while fewer than poolSize threads exist, a new task starts its own
 * thread at once.
 */
package com.brilerix.fxcenter.framework.xutils.common.task;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A pool of poolSize threads; queued tasks run first-in first-out (fifo) or last-in first-out.
 */
public class PriorityExecutor implements Executor {

    /**
     * Shared by every instance; each submitted task takes the next value, so a later task always
     * has a larger number.
     */
    private static final AtomicLong SEQ = new AtomicLong(0);

    private static final AtomicInteger THREADS = new AtomicInteger(0);

    private final ThreadPoolExecutor executor;

    public PriorityExecutor(int poolSize, final boolean fifo) {
        // Casts without checking, which holds only because execute wraps every task before it
        // reaches the queue.
        Comparator<Runnable> order = new Comparator<Runnable>() {
            @Override
            public int compare(Runnable a, Runnable b) {
                int c = Long.compare(((SeqRunnable) a).seq, ((SeqRunnable) b).seq);
                // For example, with queued tasks numbered 3 and 5, fifo runs 3 first; otherwise
                // the sign flips and 5, the newest, runs first.
                return fifo ? c : -c;
            }
        };
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "xTID#" + THREADS.incrementAndGet());
                // Daemon threads do not keep the JVM alive at exit.
                t.setDaemon(true);
                return t;
            }
        };
        // Core and maximum sizes are equal and the queue is unbounded (16 is only its initial
        // capacity), so extra tasks wait in the queue rather than adding threads.
        executor = new ThreadPoolExecutor(poolSize, poolSize, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(16, order), factory);
        // Even core threads end after 30 idle seconds, so an unused pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(new SeqRunnable(SEQ.getAndIncrement(), command));
    }

    private static final class SeqRunnable implements Runnable {
        final long seq;
        final Runnable runnable;

        SeqRunnable(long seq, Runnable runnable) {
            this.seq = seq;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            runnable.run();
        }
    }
}
