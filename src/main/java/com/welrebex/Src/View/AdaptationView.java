/*
 * ViewGroup base that computes, once in its constructor, a centred RelativeLayout box at
 * Configure.RATIO_PROPORTION, then stacks its own children centred on top of one another. This
 * class only computes layoutParams and never applies it, either to itself or to its children. Both
 * fields are set before any subclass code runs.
 */
package com.welrebex.Src.View;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welrebex.Src.Configure;
import com.welrebex.Src.Util.Util;

/**
 * Base of the game-shell views: children are added with layoutParams, a box at the design ratio
 * that fits the screen, and are stacked centred in this view.
 */
public class AdaptationView extends ViewGroup
{
    protected Context                       context         = null;
    protected RelativeLayout.LayoutParams   layoutParams    = null;

    public AdaptationView(Context activity)
    {
        super(activity);

        context = activity;

        // The -8 trims 8 px off the fitted height: on a 2400x1080 screen the box is 1920x1072.
        layoutParams = Util.getAdaptationRelativeLayoutParams(context,
                Configure.RATIO_PROPORTION, 0, -8);
        // These rules take effect only when the params are given to a view inside a
        // RelativeLayout.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured with this view's own specs, so each one may grow as large as the
        // view.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Every child is centred at its measured size, so children are drawn on top of one another.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++)
        {
            View child = getChildAt(index);
            // Integer division puts the odd pixel on the right or bottom (101 wide, child 50: left
            // 25, right gap 26); a child larger than the view gets a negative offset.
            int left = (r - l - child.getMeasuredWidth()) / 2;
            int top = (b - t - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
