/*
 * Tracks whether the app has any resumed activity, and delays the switch to background so
 * listeners hear about whole-app transitions rather than every activity change. install registers
 * one shared instance as lifecycle callbacks on the Application, and the getInstance overloads
 * return that instance, creating it when an Application can be reached. onActivityResumed marks
 * the app foreground and cancels any pending background check. onActivityPaused schedules a check
 * after BACKGROUND_DELAY_MS on the handler. Listeners are told of the background only if no resume
 * arrived in the meantime.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Grace period between a pause and the background decision; if the next resume arrives within
     * 500 ms, the pending check is removed and no background event fires.
     */
    public static final long BACKGROUND_DELAY_MS = 500L;
    public static AppForegroundMonitor instance;
    public static final String TAG = "";
    /**
     * inForeground is the delayed state that listeners see; paused follows the raw callbacks, true
     * from a pause until the next resume.
     */
    public boolean inForeground = false;
    public boolean paused = true;
    /**
     * A Handler built with no explicit Looper binds to the looper of the thread that constructs
     * the monitor, so the delayed background check runs on that thread.
     */
    public Handler handler = new Handler();
    public Runnable pendingPauseTask;
    /**
     * Iteration walks a snapshot, so a listener can add or remove listeners during a notification
     * loop without a ConcurrentModificationException.
     */
    public List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();

    public interface ForegroundListener {
        void onBackground();

        void onForeground();
    }

    /**
     * Only the first call registers callbacks; later calls, even with another Application, return
     * the existing instance without registering again.
     */
    public static AppForegroundMonitor install(Application app) {
        if (instance == null) {
            instance = new AppForegroundMonitor();
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static AppForegroundMonitor getInstance(Application app) {
        if (instance == null) {
            install(app);
        }
        return instance;
    }

    /**
     * Throws IllegalStateException when no instance exists yet, so callers of this overload must
     * run after install or another getInstance overload.
     */
    public static AppForegroundMonitor getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
    }

    /**
     * Resolves the application context so that any Context, such as an Activity, can create the
     * monitor; throws if that context is not an Application.
     */
    public static AppForegroundMonitor getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                install((Application) appContext);
            } else {
                throw new IllegalStateException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
        }
        return instance;
    }

    public boolean isInForeground() {
        return this.inForeground;
    }

    /**
     * Reports the delayed state rather than the paused field, so it stays false for up to 500 ms
     * after a pause even while paused is true.
     */
    public boolean isPaused() {
        return !this.inForeground;
    }

    public void addListener(ForegroundListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(ForegroundListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.paused = false;
        // Captured before inForeground is set, so only a background-to-foreground transition
        // notifies listeners; a resume while already foreground, as when moving between
        // activities, only logs.
        boolean wasBackground = !this.inForeground;
        this.inForeground = true;
        if (this.pendingPauseTask != null) {
            this.handler.removeCallbacks(this.pendingPauseTask);
        }
        if (wasBackground) {
            Log.i(TAG, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            for (ForegroundListener listener : this.listeners) {
                // Each listener call is wrapped on its own, so one listener throwing does not stop
                // the others from being notified.
                try {
                    listener.onForeground();
                } catch (Exception e) {
                    Log.e(TAG, StringDecryptor.decodeString(new byte[]{}, new byte[]{}), e);
                }
            }
            return;
        }
        Log.i(TAG, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.paused = true;
        // Only one check is kept pending, so the delay restarts from the most recent pause.
        if (this.pendingPauseTask != null) {
            this.handler.removeCallbacks(this.pendingPauseTask);
        }
        // The app counts as backgrounded only if no activity resumes within the delay.
        this.pendingPauseTask = new Runnable() {
            @Override
            public void run() {
                // paused still true means no resume came after the pause; inForeground true keeps
                // the event to one per foreground period. Example: pause at 0 ms and resume at 300
                // ms cancels the check, while pause at 0 ms with no resume sets inForeground false
                // at 500 ms and fires onBackground.
                if (AppForegroundMonitor.this.inForeground && AppForegroundMonitor.this.paused) {
                    AppForegroundMonitor.this.inForeground = false;
                    Log.i(AppForegroundMonitor.TAG, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    for (ForegroundListener listener : AppForegroundMonitor.this.listeners) {
                        try {
                            listener.onBackground();
                        } catch (Exception e) {
                            Log.e(AppForegroundMonitor.TAG, StringDecryptor.decodeString(new byte[]{}, new byte[]{}), e);
                        }
                    }
                    return;
                }
                Log.i(AppForegroundMonitor.TAG, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
        };
        this.handler.postDelayed(this.pendingPauseTask, BACKGROUND_DELAY_MS);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
