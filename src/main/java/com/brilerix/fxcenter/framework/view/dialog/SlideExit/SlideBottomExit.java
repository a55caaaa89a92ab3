/*
 * Slides the view 250 dp downward while fading it out over 300 ms, leaving it moved and
 * transparent.
 */
package com.brilerix.fxcenter.framework.view.dialog.SlideExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

/** 向下滑出 */
public class SlideBottomExit extends BaseAnimatorSet {

    public SlideBottomExit() {
        duration = 300;
    }

    @Override
    public void setAnimation(View view) {
        // At density 2 the drop is 500 px.
        float density = view.getContext().getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, 250 * density),
                ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0));
    }
}
