/*
 * Signs in with a phone number and an SMS code inside the OrderDialog host. createContentView must
 * run before setupContent, because the listeners are bound to the views it finds. The send button
 * calls requestSmsCode, which on success starts a 60-second countdown on that button. The login
 * button checks both fields and goes through submitLogin, which requires agreement to the user
 * terms before login posts the request. Results go to the object returned by host.getJHAccount()
 * as login type 4, and release cancels the countdown.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.EditText.ClearEditText;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

/**
 * 手机号登录
 */
public class PhoneLoginPage extends LoadingPage<PhoneLoginPage> {

    public ClearEditText phoneInput;
    public ClearEditText codeInput;
    public Button sendCodeButton;
    public Button loginButton;
    public RelativeLayout accountLoginLayout;
    public RelativeLayout registerLayout;
    public RelativeLayout protocolLayout;
    public RelativeLayout serviceLayout;
    public ImageButton closeButton;
    public ImageView codeIcon;
    public ImageView phoneIcon;
    public ImageView passwordIcon;
    /**
     * Mirrors agreed: its change listener writes agreed, and every agreement callback sets both.
     */
    public CheckBox agreeCheckBox;
    public TextView agreementText;

    /**
     * These hold the values last read by the login button; submitLogin and its agreement callback
     * use the fields rather than the inputs, so the fields must be set first.
     */
    public String phone;
    public String code;
    public boolean agreed = false;  //是否已阅读并同意用户协议

    /**
     * At most one customer-service dialog is kept; each click dismisses any dialog still showing
     * before opening a new one.
     */
    public WebGameDialog kefuDialog;

    public PhoneLoginPage(OrderDialog host, Activity activity) {
        super(host, activity);
    }

    @Override
    public void setupContent() {
        // The inputs are cleared every time the content is set up, so an earlier phone number or
        // code is not shown again.
        phoneInput.getText().clear();
        codeInput.getText().clear();

        protocolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProtocolClicked();
            }
        });

        // The service entry is hidden when SDKData has no kf value; otherwise it opens a
        // WebGameDialog with that value.
        if (TextUtils.isEmpty(SDKData.getKf())) {
            serviceLayout.setVisibility(View.GONE);
        } else {
            serviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (kefuDialog != null) {

                        if (kefuDialog.isShowing()) {
                            kefuDialog.dismiss();
                        }
                    }
                    kefuDialog = null;

                    // The finish callback does nothing; the field keeps the dialog until the next
                    // click replaces it.
                    kefuDialog = new WebGameDialog(activity, true, SDKData.getKf(), new WebGameDialog.FinishListener() {
                        @Override
                        public void onFinish() {
                        }
                    });
                    kefuDialog.show();
                }
            });
        }

        // LinkMovementMethod makes the links in agreementMessage respond to taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(agreementMessage);

        // This listener only syncs agreed and the checkbox; unlike the one in submitLogin, it
        // never starts a login.
        agreementListener = new UserAgreementDialog.AgreementListener() {
            @Override
            public void onRefuse() {
                agreed = false;
                agreeCheckBox.setChecked(agreed);
            }

            @Override
            public void onAgree() {
                agreed = true;
                agreeCheckBox.setChecked(agreed);
            }
        };

        // 设置只能输入数字
        phoneInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        //手机号
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focus swaps the phone icon between two decoded drawables; the code icon
                    // below works the same way.
                    phoneIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                } else {
                    phoneIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                }
            }

        });
        //验证码
        codeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    codeIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                } else {
                    codeIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                }
            }

        });
        accountLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links hand over to the host: accountLoginLayout calls host.showAccountPage
                // and registerLayout calls host.showLoginPage.
                host.showAccountPage();
            }
        });
        registerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.showLoginPage();
            }
        });
        //协议按钮
        agreeCheckBox.setChecked(agreed);

        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also fires for setChecked calls that change the state, which is how
                // onProtocolClicked updates agreed by toggling only the checkbox.
                agreed = isChecked;
            }
        });

        // 发送验证码
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A local variable is used here, not the phone field, so requesting a code does
                // not change what submitLogin will send.
                final String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showTips(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    return;
                } else {
                    // Only emptiness is checked here; the format is left to the server, whose
                    // message is shown if it rejects the number.
                    requestSmsCode(phone);
                }
            }
        });
        // 提交登录
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is checked before the code, so with both inputs empty only the
                // phone tip is shown.
                phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showTips(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    return;
                }
                code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showTips(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    return;
                } else {
                    submitLogin();
                }
            }
        });
    }

    public final void submitLogin() {
        // Without agreement the terms dialog opens, and login runs only from onAgree; refusing
        // unchecks the box and sends nothing.
        if (!agreed) {
            showAgreementDialog(true, new UserAgreementDialog.AgreementListener() {
                @Override
                public void onRefuse() {
                    agreed = false;
                    agreeCheckBox.setChecked(agreed);
                }

                @Override
                public void onAgree() {
                    agreed = true;
                    agreeCheckBox.setChecked(agreed);
                    login(phone, code);
                }
            });
        } else {
            login(phone, code);
        }
    }

    /** 点协议一栏：勾选或取消同意 */
    public final void onProtocolClicked() {
        agreeCheckBox.setChecked(!agreed);
    }

    @Override
    public PhoneLoginPage release() {
        // Cancelling stops further onTick and onFinish calls from touching sendCodeButton after
        // the page is released.
        countDownTimer.cancel();
        return super.release();
    }

    @Override
    public View createContentView() {
        // The layout and every view are looked up by decoded resource names; some lookups pass
        // activity and others context as the resource context.
        View view = LayoutInflater.from(context).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context), null);
        loginButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
        sendCodeButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        phoneIcon = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        codeIcon = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        phoneInput = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        codeInput = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        protocolLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        agreeCheckBox = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        agreementText = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        accountLoginLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
        registerLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
        serviceLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
        passwordIcon = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));

        closeButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        return view;
    }


    /**
     * 60 000 ms in 1000 ms ticks; the label shows whole seconds from millisUntilFinished / 1000,
     * so 59 400 ms left shows 59, followed by a decoded suffix.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(final long millisUntilFinished) {
            // Updates are posted to the main looper so that button changes run on the UI thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    sendCodeButton.setText(String.valueOf(millisUntilFinished / 1000) + StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                }
            });
        }

        @Override
        public void onFinish() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Reverses what requestSmsCode's success did: it makes the button clickable
                    // again and restores its colour, background, label and size.
                    sendCodeButton.setClickable(true);

                    sendCodeButton.setTextColor(context.getResources().getColor(ResUtil.getColorID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context)));
                    // The background lookup has its own try, so if it fails the label and size
                    // below are still reset.
                    try {
                        sendCodeButton.setBackgroundResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendCodeButton.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                    sendCodeButton.setTextSize(12);
                }
            });
        }

    };

    /**
     * Field initialisers run in order, so mainHandler is assigned after countDownTimer; it is read
     * only inside the timer callbacks, which run after start.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());


    public final void login(String phone, String code) {
        showLoading();
        MobileVerifyRequest request = new MobileVerifyRequest(phone, code);
        x.http()
                .post(request, new Callback.CommonCallback<JHResponse>() {
                    @Override
                    public void onSuccess(JHResponse response) {
                        hideLoading();
                        // 4 marks phone login; this callback carries no password.
                        host.getJHAccount().onPhoneLoginSuccess(4, response);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hideLoading();
                        host.getJHAccount().onPhoneLoginError(4, ex);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }


    public final void requestSmsCode(String phone) {
        showLoading();
        MobileCodeRequest request = new MobileCodeRequest(phone);
        x.http()
                .post(request, new Callback.CommonCallback<JHResponse>() {
                    @Override
                    public void onSuccess(JHResponse response) {
                        hideLoading();
                        // The server's message is shown on success as well.
                        showTips(response.msg);

                        // The timer starts only after the server accepts the request, and the
                        // button stays unclickable until onFinish, so no second code can be asked
                        // for during those 60 seconds.
                        countDownTimer.start();
                        sendCodeButton.setBackgroundColor(0);
                        sendCodeButton.setClickable(false);
                        sendCodeButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));

                        sendCodeButton.setTextSize(12);
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        hideLoading();
                        // A ServerException shows the server's text; any other error, such as a
                        // network failure, shows a decoded default.
                        if (throwable instanceof ServerException) {
                            ServerException exception = (ServerException) throwable;
                            showTips(exception.getServerMsg());
                        } else {
                            showTips(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }
}
