/*
 * Shrinks the view to nothing while fading it out in 300 ms; halfway it is at 30 percent scale and
 * already fully transparent, and it ends at scale 0 and alpha 0.
 */
package com.brilerix.fxcenter.framework.view.dialog.ZoomExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

/** 缩小淡出 */
public class ZoomOutExit extends BaseAnimatorSet {

    public ZoomOutExit() {
        duration = 300;
    }

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1, 0.3f, 0),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1, 0.3f, 0),
                ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0, 0));
    }
}
