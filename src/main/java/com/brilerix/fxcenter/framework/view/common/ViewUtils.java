/*
 * Static shortcuts that each build one toast or dialog and show it at once; the caller's context
 * and callback go straight through, and nothing is kept between calls.
 */
package com.brilerix.fxcenter.framework.view.common;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;

import com.brilerix.fxcenter.framework.common.ToastUtil;

/**
 * 提示与提示框
 */
public class ViewUtils {

    /** 短提示（Toast） */
    public static void sdkShowTips(Context context, String message) {
        ToastUtil.showShort(context, message);
    }

    /** 只有一个确定按钮的提示框 */
    public static void showTipsConfirm(Context context, String message, TipsDialog.TipsConfirmCallback callback) {
        // A new dialog is made on every call, so two calls show two dialogs.
        new TipsDialog(context, message, callback).show();
    }

    /** 有取消和确定两个按钮的提示框 */
    public static void showTipsDialog(Context context, boolean cancelable, String message, TipsDialog.TipsCallback callback) {
        new TipsDialog(context, cancelable, message, callback).show();
    }

    /** 确认框，消息可带样式 */
    public static void showConfirmDialog(Activity activity, SpannableStringBuilder message, boolean cancelable, ConfirmDialog.ConfirmCallback callback) {
        // Needs an Activity because ConfirmDialog is built from one.
        new ConfirmDialog(activity, message, cancelable, callback).show();
    }
}
