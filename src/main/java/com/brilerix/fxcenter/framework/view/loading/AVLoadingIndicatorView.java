/*
 * Draws eight dots on a circle and animates which one is brightest, so the brightness trail turns
 * clockwise once every 800 ms. An endless linear animator sets head and redraws; show, hide and
 * the attach callbacks start and stop it.
 */
package com.brilerix.fxcenter.framework.view.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载指示器：一圈逐渐变淡的圆点，不停旋转
 */
public class AVLoadingIndicatorView extends View {

    private static final int DOTS = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Counts 0 to 8 inclusive; the modulo in the listener folds 8 back to 0.
     */
    private final ValueAnimator animator = ValueAnimator.ofInt(0, DOTS);
    /** 最亮的圆点的位置 */
    private int head;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                head = (Integer) animation.getAnimatedValue() % DOTS;
                invalidate();
            }
        });
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
        // Skips start when already running so the trail does not jump back.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void hide() {
        animator.cancel();
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Dot radius is a fifth of the half-size and the ring is pulled in by one radius so dots
        // stay inside: a 100 x 100 view gives dot 10 and ring 40.
        float dot = Math.min(cx, cy) / 5f;
        float ring = Math.min(cx, cy) - dot;
        int baseAlpha = paint.getAlpha();
        for (int i = 0; i < DOTS; i++) {
            // Dot 0 sits at the top and the rest follow clockwise, 45 degrees apart.
            double angle = 2 * Math.PI * i / DOTS;
            // 从最亮的点往后逐渐变淡
            int age = (head - i + DOTS) % DOTS;
            // With base alpha 255, age 0 draws at 255, age 1 at 223 and age 7 at 31.
            paint.setAlpha(baseAlpha * (DOTS - age) / DOTS);
            canvas.drawCircle(cx + (float) (ring * Math.sin(angle)), cy - (float) (ring * Math.cos(angle)), dot, paint);
        }
        // Restored so the next frame starts from the color's own alpha.
        paint.setAlpha(baseAlpha);
    }
}
