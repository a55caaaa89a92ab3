/*
 * Receives FloatBallView's press, drag and release events; the release is reported only when the
 * touch was not a tap.
 */
package com.brilerix.fxcenter.pack;

import android.view.MotionEvent;

/**
 * 按下、拖动、松开悬浮球
 */
public interface BallTouchListener {
    void onBallDown(MotionEvent event);

    void onBallMove(MotionEvent event);

    void onBallUp(MotionEvent event);
}
