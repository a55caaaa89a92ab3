/*
 * A dialog base that wraps a subclass's content in a centering LinearLayout and plays optional
 * enter and exit animations on that content. onCreate builds the window once, on first show, then
 * calls setUiBeforeShow; onStart resets the content's transform and plays the show animation on
 * every show; dismiss plays the exit animation first and closes only when it ends. In full-screen
 * mode, taps around the content are caught by the container and turned into cancel.
 */
package com.brilerix.fxcenter.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * 对话框基类：子类在 onCreateView 里给出内容，在 setUiBeforeShow 里设置界面（显示之前调用）。
 * 内容放在顶层容器 mLlTop 里；显示时在内容上播放 showAnim，dismiss 时先播放 dismissAnim 再真正关闭。
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    /** 弹出式：窗口包裹内容；否则窗口铺满屏幕，内容居中，点内容外面按 canceledOnTouchOutside 取消 */
    private final boolean isPopupStyle;
    /**
     * Read only in onCreate, so changing it after the first show has no effect on the window.
     */
    private boolean mDimEnabled;
    private boolean mCanceledOnTouchOutside = true;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    /**
     * True while an exit animation runs, so repeated dismiss calls do not start it again.
     */
    private boolean mIsDismissing;
    private LinearLayout mLlTop;
    private View mContentView;

    public BaseDialog(Context context, boolean isPopupStyle) {
        this(context, isPopupStyle, true);
    }

    /** @param dimEnabled 背景是否变暗（也可用 dimEnabled(boolean) 设置） */
    public BaseDialog(Context context, boolean isPopupStyle, boolean dimEnabled) {
        super(context);
        this.mContext = context;
        this.isPopupStyle = isPopupStyle;
        this.mDimEnabled = dimEnabled;
    }

    public abstract View onCreateView();

    public abstract void setUiBeforeShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Transparent window background so only the content view is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mDimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        mContentView = onCreateView();
        // 点在内容上不算点在外面
        mContentView.setClickable(true);
        mLlTop = new LinearLayout(mContext);
        mLlTop.setGravity(Gravity.CENTER);
        mLlTop.addView(mContentView);

        if (isPopupStyle) {
            setContentView(mLlTop);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setContentView(mLlTop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The container fills the screen, so its own clicks land only on the empty space
            // around the content.
            mLlTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCanceledOnTouchOutside) {
                        cancel();
                    }
                }
            });
        }

        // Runs once per dialog, after the views exist, not on every show.
        setUiBeforeShow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 上次的关闭动画可能把内容缩没了
        mContentView.setAlpha(1);
        mContentView.setScaleX(1);
        mContentView.setScaleY(1);
        mContentView.setTranslationX(0);
        mContentView.setTranslationY(0);
        mContentView.setRotation(0);
        if (mShowAnim != null) {
            mShowAnim.playOn(mContentView, null);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Kept here because in full-screen mode the window has no outside area, and the
        // container's listener decides on cancel from this value.
        mCanceledOnTouchOutside = cancel;
    }

    @Override
    public void dismiss() {
        // Closes at once when no exit animation is set, onCreate has not yet made the content, or
        // the dialog is not showing.
        if (mDismissAnim == null || mContentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mIsDismissing) {
            return;
        }
        mIsDismissing = true;
        mDismissAnim.playOn(mContentView, new Runnable() {
            @Override
            public void run() {
                mIsDismissing = false;
                // Calls Dialog's own dismiss so this override, and its animation, is not entered
                // again.
                BaseDialog.super.dismiss();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        // The unchecked cast holds when T is the subclass itself, as the type bound asks.
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean dimEnabled) {
        mDimEnabled = dimEnabled;
        return (T) this;
    }

    /** 顶层容器（包含内容） */
    public View getmLlTop() {
        // Null until onCreate has run.
        return mLlTop;
    }
}
