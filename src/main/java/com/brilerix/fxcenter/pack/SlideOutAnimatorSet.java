/*
 * Slide-out animation for dialogs: over 500 ms it animates a decoded property of the view from 0
 * to minus the screen width.
 */
package com.brilerix.fxcenter.pack;

import android.animation.ObjectAnimator;
import android.view.View;

import com.brilerix.fxcenter.framework.utils.ScreenUtils;
import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * 滑出动画
 */

public class SlideOutAnimatorSet extends BaseAnimatorSet {

    public SlideOutAnimatorSet() {
        duration = 500;
    }

    @Override
    public void setAnimation(View view) {
        view.getContext().getResources().getDisplayMetrics();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, StringDecryptor.decodeString(new byte[]{}, new byte[]{}), 0, -ScreenUtils.getScreenWidth()));
    }
}
