/*
 * Shows a bitmap scaled to fit the view whole and centered, with aspect ratio kept; the scaling
 * comes from FIT_CENTER set in the constructor.
 */
package com.brilerix.fxcenter.framework.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 预览大图：整张图按比例缩放，居中显示
 */
public class ZoomImageView extends ImageView {

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setSourceImageBitmap(Bitmap bitmap, Context context) {
        setImageBitmap(bitmap);
    }
}
