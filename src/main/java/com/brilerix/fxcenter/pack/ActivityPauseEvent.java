/*
 * Carries the game Activity that has just paused, as a plain holder for receivers.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;

/**
 * 游戏 Activity 的 onPause
 */
public class ActivityPauseEvent {

    public Activity activity;

    public ActivityPauseEvent(Activity activity) {
        this.activity = activity;
    }
}
