/*
 * Shows a full-screen dialog that cannot be cancelled and holds one image loaded from assets,
 * chosen by screen orientation. onCreate builds the empty LinearLayout container and sets up the
 * window. onAttachedToWindow runs after onCreate, once the window is attached, and fills the
 * container with the bitmap twice: as a fit-centred ImageView and as the container's background.
 * No code here dismisses the dialog, and finishListener.onFinish fires on whatever dismissal
 * happens.
 */
package com.brilerix.fxcenter.pack;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brilerix.fxcenter.framework.common.JHUtils;

public class SplashDialog extends Dialog {
    public LinearLayout container;
    public ImageView splashImage;

    public Context hostContext;
    /**
     * May be null, and it is checked before being called on dismiss.
     */
    public OnFinishListener finishListener;

    public SplashDialog(Context context, OnFinishListener finishListener) {
        super(context);
        this.hostContext = context;
        this.finishListener = finishListener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Orientation is read once at attach time, so rotating the screen later does not swap the
        // image.
        int orientation = hostContext.getResources().getConfiguration().orientation;
        Bitmap bitmap;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            bitmap = JHUtils.getImageFromAssetsFile(hostContext, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } else {
            bitmap = JHUtils.getImageFromAssetsFile(hostContext, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        splashImage = new ImageView(hostContext);
        splashImage.setImageBitmap(bitmap);
        splashImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // container was created in onCreate, which runs before the window is attached, so it is
        // set by the time this line runs.
        container.addView(splashImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The same bitmap becomes the background, so the area left around the fit-centred image is
        // covered by a stretched copy of it.
        container.setBackgroundDrawable(new BitmapDrawable(hostContext.getResources(), bitmap));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        container = new LinearLayout(hostContext);
        setCanceledOnTouchOutside(false);
        // Neither the back key nor touches outside the dialog close it.
        setCancelable(false);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyFullscreenLayout(getWindow());
    }

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * A null window is ignored. On Android P and later, content may extend into the short-edge
     * display cutout and is laid out behind the system bars. Older versions are left unchanged.
     */
    public static void applyFullscreenLayout(Window window) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);

            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
