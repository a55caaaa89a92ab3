/*
 * Brings the view in from 250 dp below, fading in over the first third of 700 ms, overshooting
 * upward and settling.
 */
package com.brilerix.fxcenter.framework.view.dialog.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

/** 从下方弹入 */
public class BounceBottomEnter extends BaseAnimatorSet {

    public BounceBottomEnter() {
        duration = 700;
    }

    @Override
    public void setAnimation(View view) {
        float density = view.getContext().getResources().getDisplayMetrics().density;
        // The -30 and 10 overshoot values are in pixels, not scaled by density.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 250 * density, -30, 10, 0));
    }
}
