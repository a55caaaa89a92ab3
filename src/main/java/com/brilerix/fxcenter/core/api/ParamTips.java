/*
 * Turns the error and warning maps from JHPayInfo.debugParam into one styled message and shows it
 * in a confirm dialog, or skips the dialog and confirms at once. Each section is a bold, colored
 * title followed by colored lines of key, separator and value. Errors come before warnings, with a
 * break line between them only when both exist. The dialog depends on SDKData.isLogSwitch, so
 * SDKData.init must have run before show.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.view.common.ConfirmDialog;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.pack.StringDecryptor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 参数错误与警告提示：日志开关打开且有提示时弹窗，否则直接确认
 */
class ParamTips {

    static void show(Activity activity, LinkedHashMap<String, String> errors, LinkedHashMap<String, String> warnings,
                     final ConfirmDialog.ConfirmCallback callback) {
        // With the log switch off, or with both maps empty, nothing is built and onConfirm runs on
        // the calling thread before show returns.
        if (SDKData.isLogSwitch() && !(errors.isEmpty() && warnings.isEmpty())) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString errorTitle = null;
            SpannableString errorInfo = null;
            SpannableString warnTitle = null;
            SpannableString warnInfo = null;
            SpannableString breakTitle = null;
            if (!errors.isEmpty()) {
                errorTitle = new SpannableString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                // SPAN_EXCLUSIVE_EXCLUSIVE over 0 to length colors the whole title without
                // spreading to text appended next to it. Color.parseColor throws
                // IllegalArgumentException for a color string it cannot parse.
                errorTitle.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))), 0, errorTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                errorTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, errorTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//加粗
                StringBuilder errorContent = new StringBuilder();
                // One line per entry, in map order; each ends with a newline, so the next title
                // starts on its own line.
                for (Map.Entry<String, String> entry : errors.entrySet()) {
                    errorContent.append(entry.getKey() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    errorContent.append(entry.getValue() + "\n");
                }
                errorInfo = new SpannableString(errorContent.toString());
                errorInfo.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))), 0, errorInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // breakTitle is created only inside the error branch, so it exists only when both
                // maps have entries.
                if (!warnings.isEmpty()) {
                    breakTitle = new SpannableString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    breakTitle.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))), 0, breakTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (!warnings.isEmpty()) {
                warnTitle = new SpannableString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                warnTitle.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))), 0, warnTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                warnTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, warnTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                StringBuilder warnContent = new StringBuilder();
                for (Map.Entry<String, String> entry : warnings.entrySet()) {
                    warnContent.append(entry.getKey() + StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    warnContent.append(entry.getValue() + "\n");
                }
                warnInfo = new SpannableString(warnContent.toString());
                warnInfo.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))), 0, warnInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Sections are appended in a fixed order: errors, break, warnings. A section whose map
            // was empty stays null and is left out.
            if (errorTitle != null && errorInfo != null) {
                builder.append(errorTitle).append(errorInfo);
            }
            if (breakTitle != null) {
                builder.append(breakTitle);
            }
            if (warnTitle != null && warnInfo != null) {
                builder.append(warnTitle).append(warnInfo);
            }

            ViewUtils.showConfirmDialog(activity, builder, false, callback);
        } else {
            callback.onConfirm();
        }
    }
}
