/*
 * Runs a FinishListener callback once after a delay given in seconds, with pause, reset and resume
 * support. An init method must run first: it creates the Handler on the calling thread's Looper,
 * the WeakTask posted to it, and a TimerSubject wired to a TimerObserver; start, pause and reset
 * throw without it. notifySubject is a second way to arm the timer, through the observer, always
 * with the full delay. startTime and remainingMillis are shared by start, pause and the observer
 * to track elapsed time.
 */
package com.brilerix.fxcenter.pack;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

/**
 * 延时处理
 */
public class DelayedRunner {

    public static final String TAG = StringDecryptor.decodeString(new byte[]{},new byte[]{});
    /**
     * Becomes 5000 ms through useDefaultDelay.
     */
    public static final int DEFAULT_SECONDS = 5;
    public TimerSubject subject;
    public TimerObserver observer;
    public WeakTask task;
    public Handler handler;
    public long delayMillis;
    public FinishListener listener;
    public long startTime = 0;
    public long remainingMillis = 0;
    /**
     * Set only by initResumable and cleared by every start, so saved time is used at most once per
     * initResumable call.
     */
    public boolean resumable = false;

    public interface FinishListener {
        void onTimeout(DelayedRunner runner);
    }

    public class TimerSubject extends Observable {
        public void fire() {
            setChanged();
            notifyObservers();
        }
    }

    public class TimerObserver implements Observer {
        @Override
        public void update(Observable observable, Object o) {
            startTime = System.currentTimeMillis();
            handler.postDelayed(task, delayMillis);
        }
    }

    /**
     * Static with a weak reference so a pending post does not keep the runner alive; once the
     * runner is collected, the callback is skipped.
     */
    public static class WeakTask implements Runnable {
        public WeakReference<DelayedRunner> ref;

        public WeakTask(DelayedRunner runner) {
            ref = new WeakReference<DelayedRunner>(runner);
        }

        @Override
        public void run() {
            DelayedRunner runner = ref.get();
            if (runner != null && runner.listener != null) {
                runner.listener.onTimeout(runner);
            }
        }
    }

    /**
     * 使用默认秒数初始化
     */
    public DelayedRunner useDefaultDelay() {
        return initWithDelay(DEFAULT_SECONDS);
    }

    /**
     * 设置延迟时间
     */
    public DelayedRunner delaySeconds(int seconds) {
        // The int multiplication happens before widening to long, so values above 2147483 seconds
        // wrap around.
        delayMillis = seconds * 1000;
        return this;
    }

    /**
     * 开始
     */
    public DelayedRunner start() {
        if (handler == null || task == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
        }
        if (delayMillis <= 0) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
        }
        // Cancel any pending post first so a restart never leaves two callbacks queued.
        handler.removeCallbacks(task);
        startTime = System.currentTimeMillis();
        // Example: delay 5000 ms, paused 2000 ms after starting, leaves 3000; after initResumable,
        // start posts 3000. Remaining time outside 1..delay falls back to the full delay.
        if (resumable && remainingMillis > 0 && remainingMillis <= delayMillis) {
            handler.postDelayed(task, remainingMillis);
        } else {
            handler.postDelayed(task, delayMillis);
        }
        resumable = false;
        return this;
    }

    /**
     * 重置状态
     */
    public void reset() {
        if (handler == null || task == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
        }
        // Zeroing startTime makes a later pause skip computing remaining time.
        this.remainingMillis = 0;
        this.startTime = 0;
        handler.removeCallbacks(task);
    }

    /**
     * 暂停，记录剩余时间
     */
    public void pause() {
        if (handler == null || task == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
        }
        // startTime is 0 before any start and after reset, so nothing is recorded then; if the
        // delay has already passed, the result is negative and start ignores it.
        if (startTime > 0) {
            remainingMillis = delayMillis - (System.currentTimeMillis() - startTime);
        }
        handler.removeCallbacks(task);
    }

    /**
     * 初始化设置
     */
    public DelayedRunner initWithDelay(int seconds) {
        // initWithDelay and initResumable differ only in resumable; neither clears
        // remainingMillis, so a value left by pause survives re-init.
        delayMillis = seconds * 1000;
        handler = new Handler();
        task = new WeakTask(this);
        observer = new TimerObserver();
        subject = new TimerSubject();
        subject.addObserver(observer);
        resumable = false;
        return this;
    }

    /**
     * 初始化（下次开始时可使用剩余时间）
     */
    public DelayedRunner initResumable(int seconds) {
        delayMillis = seconds * 1000;
        handler = new Handler();
        task = new WeakTask(this);
        observer = new TimerObserver();
        subject = new TimerSubject();
        subject.addObserver(observer);
        resumable = true;
        return this;
    }

    /**
     * 设置监听
     */
    public DelayedRunner setListener(FinishListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Fires the observer, whose update stamps startTime and posts the task with the full delay;
     * subject is null until an init call.
     */
    public void notifySubject() {
        subject.fire();
    }
}
