/*
 * An EditText that shows a right-side drawable while it holds text, clears the text when a touch
 * is released over that drawable, strips newlines, and hides the soft keyboard on Enter. Each
 * constructor stores the context and then calls initView, which loads the drawable, installs a
 * text watcher and sets the first icon state. The watcher calls updateClearIcon on every change,
 * so the icon follows the text length.
 */
package com.brilerix.fxcenter.framework.view.EditText;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.pack.StringDecryptor;

/**
 * 拥有删除按钮的自定义EditText
 */
public class ClearEditText extends EditText {
    /**
     * Set by each constructor before initView runs, because initView and the key and text handlers
     * use it for resources and the input method service.
     */
    public Context context;

    // EditText右侧的删除按钮
    public Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * 回车键通知管理
     * @param keyCode 按键码
     * @param event 事件
     * @return 是否已处理
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        Log.e(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + keyCode);
        // Only the key-up of Enter is consumed: the keyboard is hidden and true keeps the event
        // from the view, while other keys go to the default handling.
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            if(imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * 触摸通知管理
     * @param event 事件
     * @return 是否已处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only release events are tested, and super still runs afterwards so normal cursor and
        // focus handling keeps working.
        if(clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            final int x = (int) event.getX();
            int y = (int) event.getY();
            Rect rect = new Rect();
            getLocalVisibleRect(rect);

            // The hit area is the rightmost strip of the visible rect, as wide as the drawable and
            // as tall as the view.
            rect.left = rect.right - clearDrawable.getIntrinsicWidth();
            // With a visible width of 300 and a drawable width of 48, the strip is 252 to 300, so
            // after the +20 shift touches at x from 232 up to 279 clear the text.
            if(rect.contains(x+20, y)) {
                // 按下了删除按钮
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * 初始化控件内容
     */
    public final void initView() {
        clearDrawable = context.getResources().getDrawable(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing the newlines and calling setText fires this watcher again, but the new
                // text has no newline, so it runs only one more time.
                if(s.toString().contains("\n")) {
                    String text = s.toString().replace("\n", "");

                    ClearEditText.this.setText(text);
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                }

                updateClearIcon();
            }
        });

        updateClearIcon();
    }

    /**
     * 更新删除按钮
     */
    public final void updateClearIcon() {
        if(this.length() > 0) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);
        } else {
            // With empty text, every compound drawable is removed, not only the right one.
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
}
