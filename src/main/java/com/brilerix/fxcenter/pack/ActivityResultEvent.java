/*
 * Packs the arguments of the game Activity's onActivityResult together with the Activity, so they
 * travel as one object. Fields are public and mutable, and the getters return them unchanged. data
 * may be null, as it can be in onActivityResult itself.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Intent;

/**
 * 游戏 Activity 的 onActivityResult
 */
public class ActivityResultEvent {

    public int requestCode;
    public int resultCode;
    public Intent data;
    public Activity activity;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data, Activity activity) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
        this.activity = activity;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
