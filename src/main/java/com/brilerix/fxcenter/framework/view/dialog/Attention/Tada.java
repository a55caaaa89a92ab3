/*
 * Shrinks the view to 90 percent, then holds it at 110 percent while it rocks 3 degrees each way,
 * and returns it to rest after one second.
 */
package com.brilerix.fxcenter.framework.view.dialog.Attention;

import android.animation.ObjectAnimator;
import android.view.View;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

/** 放大并左右摇摆，引起注意 */
public class Tada extends BaseAnimatorSet {

    public Tada() {
        duration = 1000;
    }

    @Override
    public void setAnimation(View view) {
        // Ten keyframes give nine equal steps of about 111 ms each.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1),
                ObjectAnimator.ofFloat(view, View.ROTATION, 0, -3, -3, 3, -3, 3, -3, 3, -3, 0));
    }
}
