/*
 * Callback FloatBallView invokes when a touch ends as a tap on a ball that is not hidden.
 */
package com.brilerix.fxcenter.pack;

/**
 * 点击悬浮球
 */
public interface BallClickListener {
    void onBallClick();
}
