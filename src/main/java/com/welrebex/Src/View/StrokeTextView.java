/*
 * TextView that draws an outline by running TextView.onDraw twice per frame: first with a stroke
 * style in strokeColor, then with a fill style in the saved text colours. Because setTextColor
 * requests a redraw, the overridden invalidate drops requests while strokePass is set.
 */
package com.welrebex.Src.View;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with an outline: the text is drawn once stroked in the outline colour, then filled.
 */
public class StrokeTextView extends TextView
{
    private int         strokeWidth     = 0;
    /**
     * No setter in this class changes it, so the outline is always black.
     */
    private int         strokeColor     = Color.BLACK;
    /**
     * True only between the two passes in onDraw; while it is true, invalidate does nothing.
     */
    private boolean     strokePass      = false;

    public StrokeTextView(Context context)
    {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** Typeface from a file in assets. */
    public void setFont(String assetPath)
    {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
    }

    public void setBold(boolean bold)
    {
        getPaint().setFakeBoldText(bold);
        invalidate();
    }

    /** Outline width in pixels; 0 draws no outline. */
    public void setStroke(int width)
    {
        strokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (strokeWidth > 0)
        {
            // Saved as a ColorStateList, so colours that depend on state come back intact after
            // the stroke pass.
            ColorStateList fill = getTextColors();
            TextPaint paint = getPaint();
            // The colour swaps below would otherwise invalidate on every frame.
            strokePass = true;
            setTextColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            // Round joins avoid spikes at sharp glyph corners.
            paint.setStrokeJoin(Paint.Join.ROUND);
            // The stroke is centred on the glyph edge, so about half its width shows outside the
            // letters and the fill pass covers the inner half.
            paint.setStrokeWidth(strokeWidth);
            super.onDraw(canvas);
            // The style must return to FILL before the second pass, or the text stays
            // outline-only.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(fill);
            strokePass = false;
        }
        // Always runs: it is the only pass when strokeWidth is 0, and the fill pass otherwise.
        super.onDraw(canvas);
    }

    @Override
    public void invalidate()
    {
        if (!strokePass)
        {
            super.invalidate();
        }
    }
}
