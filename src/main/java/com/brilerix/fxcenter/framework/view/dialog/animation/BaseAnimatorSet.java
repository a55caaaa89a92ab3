/*
 * Holds the duration, and for each play builds a fresh AnimatorSet, lets the subclass fill it,
 * applies the duration to all its children and starts it.
 */
package com.brilerix.fxcenter.framework.view.dialog.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * 对话框动画基类：子类在 setAnimation 里把动画放进 animatorSet
 */
public abstract class BaseAnimatorSet {

    /** 动画时长（毫秒） */
    public long duration = 500;
    public AnimatorSet animatorSet = new AnimatorSet();

    public abstract void setAnimation(View view);

    /** 在 view 上播放动画，结束后执行 onEnd（可为 null） */
    public void playOn(View view, final Runnable onEnd) {
        // A new set each time keeps animators from earlier plays from piling up in it.
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (onEnd != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Also reached when the set is cancelled.
                    onEnd.run();
                }
            });
        }
        animatorSet.start();
    }
}
