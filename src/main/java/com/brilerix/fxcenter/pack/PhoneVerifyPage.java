/*
 * Drives a page where a user enters a phone number, a verification code and a new password. The
 * constructor builds a sixty-second countdown timer, createContentView inflates the layout and
 * binds the widgets, and setupContent must run after it because it clears and wires those bound
 * fields. The send-code button posts a code request through the xutils HTTP client and, on
 * success, locks itself and starts the countdown, whose finish unlocks it again. The submit button
 * checks the three inputs before posting a verification request, and release cancels the timer
 * before handing off to the superclass.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.EditText.ClearEditText;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

/**
 * Passes itself as the type argument of LoadingPage, so release can return PhoneVerifyPage.
 */
public class PhoneVerifyPage extends LoadingPage<PhoneVerifyPage> {

    public ImageView phoneIcon;
    public ImageView codeIcon;
    public ClearEditText phoneInput;
    public ClearEditText codeInput;
    public Button submitButton;
    public Button sendCodeButton;
    public RelativeLayout backLayout;
    public String phone;
    public String code;
    public ClearEditText passwordInput;
    public ImageView passwordIcon;
    public String password;
    public ImageButton passwordToggle;
    /**
     * Set back to false on each setupContent, so every showing starts with the password masked.
     */
    public boolean passwordVisible = false; // 密码显示隐藏标志
    /**
     * Built once in the constructor and reused for every code send; cancelled in release.
     */
    public CountDownTimer countDownTimer;

    /**
     * Bound to the main looper, so the timer callbacks change the button on the UI thread whatever
     * thread they fire on.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public PhoneVerifyPage(OrderDialog presenter, Activity activity) {
        super(presenter, activity);

        // Runs for 60000 ms in 1000 ms steps, giving roughly sixty ticks before onFinish.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(final long millisUntilFinished) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Whole seconds come from integer division, which truncates: 42300 ms left
                        // shows 42, followed by the resolved suffix text.
                        sendCodeButton.setText(String.valueOf(millisUntilFinished / 1000L) + StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    }
                });
            }

            @Override
            public void onFinish() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendCodeButton.setClickable(true);
                        sendCodeButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                        // If the drawable lookup throws, the error is printed and the label and
                        // size below are still restored.
                        try {
                            sendCodeButton.setBackgroundResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sendCodeButton.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                        sendCodeButton.setTextSize(12.0F);
                    }
                });
            }
        };

    }

    @Override
    public View createContentView() {
        // Inflates with no parent; the fields below are null until this runs, so setupContent and
        // the listeners depend on it running first.
        View view = LayoutInflater.from(context).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context), null);
        submitButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        sendCodeButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        phoneIcon = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        codeIcon = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        phoneInput = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        codeInput = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        backLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        passwordToggle = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        passwordIcon = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        passwordInput = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        return view;
    }

    @Override
    public void setupContent() {
        // Clearing here means a page shown again starts with empty phone, code and password
        // fields.
        phoneInput.getText().clear();
        codeInput.getText().clear();
        passwordInput.getText().clear();
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back area hands control to the host's account page rather than closing
                // anything itself.
                host.showAccountPage();
            }
        });
        // setRawInputType brings up a numeric keyboard while leaving how the text is shown
        // unchanged.
        phoneInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Swaps the phone icon between its focused and unfocused drawables; the code and
                // password fields below follow the same pattern.
                if (hasFocus) {
                    phoneIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                } else {
                    phoneIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                }
            }
        });
        codeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    codeIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                } else {
                    codeIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                }
            }
        });
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty, so " " shows a tip and
                // sends no request.
                String tel = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    showTips(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    return;
                }
                sendCode(tel);
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    passwordIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                } else {
                    passwordIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                }
            }
        });
        passwordVisible = false;
        // Sets the toggle icon to match the masked state chosen on the line above.
        passwordToggle.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first and the branch below reads the new value, so one tap
                // moves from masked to shown or back.
                if (passwordVisible) {                               // 当前为密码可显示状态，改变为密码不可显示，注意先改变标志，再调用函数
                    passwordVisible = false;
                } else {
                    passwordVisible = true;
                }
                if (!passwordVisible) {                              // 当前密码状态为显示，改变为隐藏
                    // Combining the text class with the password variation masks the characters,
                    // while the visible-password variation below shows them.
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordToggle.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                } else {                                            // 当前密码状态为隐藏，改变为显示
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordToggle.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // existing text.
                passwordInput.setSelection(passwordInput.getText().length());// 光标移到末尾
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The inputs are checked in order: phone, then code, then password; the first
                // empty one shows its own tip and stops, so "123", "", "x" stops at the code.
                phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showTips(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    return;
                }
                code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showTips(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    return;
                }
                password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    showTips(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    return;
                }
                // Runs only when all three trimmed values are non-empty; the values are also kept
                // in the page's fields.
                resetPassword(phone, code, password);
            }
        });
    }

    public final void sendCode(final String phone) {
        // The loading indicator is hidden in both onSuccess and onError.
        showLoading();
        ResetCodeRequest passwordRequest = new ResetCodeRequest(phone);
        x.http().post(passwordRequest, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse response) {
                hideLoading();
                // Shows whatever message the server returned in the response.
                showTips(response.msg);
                // Starting the countdown and disabling the button together stop further sends
                // until onFinish makes it clickable again.
                countDownTimer.start();
                // Clears the background and enlarges the text for the counting label; onFinish
                // restores the drawable and size 12.
                sendCodeButton.setBackgroundColor(Color.TRANSPARENT);
                sendCodeButton.setClickable(false);
                sendCodeButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                sendCodeButton.setTextSize(15.0F);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoading();
                // A ServerException carries the server's own message; any other failure shows a
                // fixed tip.
                if (ex instanceof ServerException) {
                    showTips(((ServerException) ex).getServerMsg());
                } else {
                    showTips(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                }
            }

            // Cancellation and completion take no action for either request.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public final void resetPassword(String phone, String code, String password) {
        showLoading();
        // The request is built from the phone number and code.
        ResetVerifyRequest passwordRequest = new ResetVerifyRequest(phone, code);
        x.http().post(passwordRequest, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse response) {
                // Success only hides the loading indicator and leaves the page as it is.
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoading();
                if (ex instanceof ServerException) {
                    showTips(((ServerException) ex).getServerMsg());
                } else {
                    showTips(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public PhoneVerifyPage release() {
        // Cancelling stops pending ticks or the finish callback from touching the send button
        // after the page is released.
        countDownTimer.cancel();
        return super.release();
    }

}
