/*
 * Carries the game Activity that has just resumed, as a plain holder for receivers.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;

/**
 * 游戏 Activity 的 onResume
 */
public class ActivityResumeEvent {

    public Activity activity;

    public ActivityResumeEvent(Activity activity) {
        this.activity = activity;
    }
}
