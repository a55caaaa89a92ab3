/*
 * Shakes a view up and down by 10 dp in four full swings over one second, ending at its rest
 * position.
 */
package com.brilerix.fxcenter.framework.view.dialog.Attention;

import android.animation.ObjectAnimator;
import android.view.View;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

/** 上下抖动 */
public class ShakeVertical extends BaseAnimatorSet {

    public ShakeVertical() {
        duration = 1000;
    }

    @Override
    public void setAnimation(View view) {
        float density = view.getContext().getResources().getDisplayMetrics().density;
        // On a density-3 screen d is 30 px each way.
        float d = 10 * density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, -d, d, -d, d, -d, d, -d, d, 0));
    }
}
