/*
 * Builds a registration page inside an OrderDialog host: createContentView inflates the layout and
 * binds the widget fields, and setupContent, which dereferences those fields, wires every listener
 * and fills the inputs with a stored or newly generated random username and password. Pressing
 * register checks both trimmed fields, then ensureAgreed either calls register directly or first
 * asks for the user agreement. register posts a RegisterRequest; on success it clears the stored
 * random credentials that were used, shows them in a dialog, and reports success to the host's
 * account object only when that dialog finishes. The agreed and ready flags are shared between the
 * view listeners and the request callbacks.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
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
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

/**
 * The type argument lets the inherited release return a LoginPage, which the override below passes
 * through.
 */
public class LoginPage extends LoadingPage<LoginPage> {

    /**
     * Widget fields stay null until createContentView binds them from the inflated layout.
     */
    public Button registerButton;
    public RelativeLayout phoneLoginLayout;
    public RelativeLayout accountLoginLayout;
    public ImageView usernameIcon;
    public ImageView passwordIcon;
    public ClearEditText usernameInput;
    public ClearEditText passwordInput;
    // 账号密码弹窗
    public ScreenshotDialog credentialsDialog;

    public RelativeLayout closeLayout;
    public RelativeLayout serviceLayout;

    // 为 true 时，请求出错只在页面上提示
    public boolean ready = true;
    // 密码是否可见
    public boolean passwordVisible = true;
    // 是否同意协议
    public boolean agreed = false;

    /**
     * Replaced on every service click; any earlier instance still showing is dismissed first.
     */
    public WebGameDialog webDialog; // 客服

    /**
     * Released and set to null in release.
     */
    public DropDownMenu suggestionPopup;

    public CheckBox agreeCheckBox;
    public TextView agreementText;
    public ImageButton passwordToggle;
    /**
     * Snapshot taken when register is pressed; register, its success callback and
     * showCredentialsDialog read these values, not the current field text.
     */
    public String username;
    public String password;

    /**
     * The host is used to switch to the other login pages and to reach the account callbacks after
     * a request.
     */
    public LoginPage(OrderDialog host, Activity activity) {
        super(host, activity);
    }

    @Override
    public void setupContent() {

        // 用户名输入类型
        usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        // 清除输入框内容（确保页面显示时输入框为空）
        usernameInput.getText().clear();
        // Anything typed earlier is discarded here; the last block of this method fills both
        // fields again with the stored or generated credentials.
        passwordInput.getText().clear();

        // 关闭事件监听
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });
        // 客服按钮事件
        if (TextUtils.isEmpty(SDKData.getKf())) {
            // The service entry is hidden when no service value is configured, so it gets a click
            // listener only when one exists.
            serviceLayout.setVisibility(View.GONE);
        } else {
            serviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 关闭已打开的客服弹窗
                    if (webDialog != null && webDialog.isShowing()) {
                        // Dismissing before replacing the reference keeps at most one service
                        // dialog on screen.
                        webDialog.dismiss();
                    }
                    // 释放过去的资源
                    webDialog = null;

                    // 打开客服对话框
                    webDialog = new WebGameDialog(activity, true, SDKData.getKf(), new WebGameDialog.FinishListener() {
                        @Override
                        public void onFinish() {

                        }
                    });
                    // 展示客服聊天框
                    webDialog.show();
                }
            });
        }

        // 设置 TextView 允许点击链接
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(agreementMessage);

        // 设置协议回调
        agreementListener = new UserAgreementDialog.AgreementListener() {
            @Override
            public void onRefuse() {
                // setChecked also fires the checkbox listener set further down, which writes the
                // same value back to agreed, so flag and checkbox stay equal.
                agreed = false;
                agreeCheckBox.setChecked(agreed);
            }

            @Override
            public void onAgree() {
                agreed = true;
                agreeCheckBox.setChecked(agreed);
            }
        };


        // 用户名输入框焦点监听
        usernameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The icon is swapped to show which field has focus and swapped back when focus
                // leaves.
                if (hasFocus) {
                    // 获得焦点时，改变图标
                    usernameIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                } else {
                    // 失去焦点时，恢复原图标
                    usernameIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                }
            }
        });

        // 密码输入框焦点监听
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 获得焦点时，改变图标
                    passwordIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                } else {
                    // 失去焦点时，恢复原图标
                    passwordIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                }
            }
        });

        // 设置密码为隐藏状态（默认）
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // This overrides the field's initial true so the flag matches the hidden input type set
        // just above.
        passwordVisible = false;  // 设置默认状态为不可见

        // 设置切换按钮的默认图标为隐藏状态
        passwordToggle.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));

        // 点击事件切换密码可见性
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换密码可见性状态
                if (passwordVisible) {
                    // Each press flips the flag; the block below applies the matching input type
                    // and toggle icon.
                    passwordVisible = false;
                } else {
                    passwordVisible = true;
                }

                // Example: on the first press passwordVisible goes from false to true, so the else
                // branch runs and the password becomes plain visible text.
                if (!passwordVisible) {
                    // 密码不可见
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  // 设置为隐藏
                    passwordToggle.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));  // 显示隐藏图标
                } else {
                    // 密码可见
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // 设置为可见
                    passwordToggle.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context)); // 显示显示图标
                }

                // 将光标移到最后
                passwordInput.setSelection(passwordInput.getText().length());
            }
        });

        // 设置协议复选框的默认状态
        agreeCheckBox.setChecked(agreed);  // 根据默认值设置

        // 监听复选框状态变化
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A manual tap updates agreed, which ensureAgreed checks before any registration
                // request.
                if (isChecked) {
                    // 勾选后，变为选中状态
                    agreed = true;
                } else {
                    // 取消勾选后，恢复为未选中状态
                    agreed = false;
                }
            }
        });


        // 注册按钮事件
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so a field holding only spaces counts as empty and is
                // rejected below.
                username = usernameInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();

                // Each empty field shows a tip and returns before the agreement step, so no
                // request is sent.
                if (TextUtils.isEmpty(username)) {
                    showTips(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showTips(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    return;
                }
                // Both fields are non-empty here; the agreement check decides whether register
                // runs now or after the dialog.
                ensureAgreed();
            }
        });

        accountLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page switching is delegated to the host dialog.
                host.showAccountPage();
            }
        });

        phoneLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.showPhoneLoginPage();
            }
        });

        // With no stored random name, fillRandomAccount generates missing values; otherwise the
        // stored pair is reused, so reopening the page shows the same credentials until a
        // successful registration clears them.
        if (TextUtils.isEmpty(SDKData.getRandomUserName())) {
            fillRandomAccount();
        } else {
            usernameInput.setText(SDKData.getRandomUserName());
            usernameInput.setSelection(usernameInput.getText().length()); // 将光标移到最后

            passwordInput.setText(SDKData.getRandomUserPwd());
            passwordInput.setSelection(passwordInput.getText().length()); // 将光标移到最后
        }

        // Reset on every setup so errors are again shown on the page after an earlier server error
        // set it to false.
        ready = true;
    }

    /**
     * Unlike the shared agreementListener, this one also calls register on agreement, so accepting
     * the dialog continues the pending registration and refusing sends nothing.
     */
    public final void ensureAgreed() {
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
                    register();
                }
            });
        } else {
            register();
        }
    }

    @Override
    public LoginPage release() {
        // The popup is released before the base class release, and the reference is cleared either
        // way.
        if (suggestionPopup != null) {
            suggestionPopup.release();
        }
        suggestionPopup = null;
        return super.release();
    }

    /**
     * 请求注册
     */
    public final void register() {
        // The loading state is hidden again in onError and onSuccess.
        showLoading();
        RegisterRequest registerRequest = new RegisterRequest(username, password);
        x.http().post(registerRequest, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable error, boolean isOnCallback) {
                hideLoading();
                // Example: the first ServerException shows its message, clears both fields and
                // sets ready to false, so the next failure of any kind skips the page and goes to
                // onRegisterError with code 3; other errors only show a tip and leave ready true.
                if (ready) {
                    if (error instanceof ServerException) {
                        ServerException serverException = (ServerException) error;
                        if (TextUtils.isEmpty(serverException.getServerMsg())) {
                            // A server error with an empty message falls back to a fixed tip.
                            ViewUtils.sdkShowTips(activity, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                        } else {
                            ViewUtils.sdkShowTips(activity, serverException.getServerMsg());
                        }
                        usernameInput.getText().clear();
                        passwordInput.getText().clear();
                        ready = false;
                    } else {
                        ViewUtils.sdkShowTips(activity, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    }
                } else {
                    host.getJHAccount().onRegisterError(3, error);
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(JHResponse response) {
                hideLoading();
                // Example: stored random name "abc" and submitted name "abc" clears the stored
                // name, so the next setup generates a new one; a name the user typed differently
                // leaves it stored. The same rule applies to the password below.
                if ((!TextUtils.isEmpty(username) || !TextUtils.isEmpty(SDKData.getRandomUserName())) && username.equals(SDKData.getRandomUserName())) {
                    SDKData.setRandomUserName("");
                }

                if ((!TextUtils.isEmpty(password) || !TextUtils.isEmpty(SDKData.getRandomUserPwd())) && password.equals(SDKData.getRandomUserPwd())) {
                    SDKData.setRandomUserPwd("");
                }

                // 弹出显示账号密码的弹窗
                showCredentialsDialog(new ScreenshotDialog.OnFinishListener() {
                    // The host learns of the success only after the user closes the credentials
                    // dialog, and it receives the submitted password with the response.
                    @Override
                    public void onFinish() {
                        // 弹窗结束后回调
                        host.getJHAccount().onRegisterSuccess(3, response, password);
                    }
                });
            }
        });
    }

    /**
     * Any dialog still showing is dismissed before a new one is built from the username and
     * password fields, which must already hold the submitted values.
     */
    public final void showCredentialsDialog(ScreenshotDialog.OnFinishListener finishListener) {
        if (credentialsDialog != null && credentialsDialog.isShowing()) {
            credentialsDialog.dismiss();
        }
        // 释放过去的资源
        credentialsDialog = null;

        // 打开弹窗
        credentialsDialog = new ScreenshotDialog(activity, username, password, finishListener);

        //显示且设置动画
        credentialsDialog.showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
    }


    /**
     * Only missing parts are generated, and they are saved in SDKData before being shown, so a
     * stored name keeps its stored password and vice versa.
     */
    public final void fillRandomAccount() {
        if (TextUtils.isEmpty(SDKData.getRandomUserName())) {
            SDKData.setRandomUserName(RandomCredentials.generateUsername());
        }
        if (TextUtils.isEmpty(SDKData.getRandomUserPwd())) {
            SDKData.setRandomUserPwd(RandomCredentials.generatePassword());
        }

        usernameInput.setText(SDKData.getRandomUserName());
        usernameInput.setSelection(usernameInput.getText().length()); // 将光标移到最后

        passwordInput.setText(SDKData.getRandomUserPwd());
        passwordInput.setSelection(passwordInput.getText().length()); // 将光标移到最后
    }

    @Override
    public View createContentView() {
        // The layout and every view id are looked up by resource name through ResUtil rather than
        // through generated constants.
        View layoutView = LayoutInflater.from(context).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context), null);
        registerButton = layoutView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        phoneLoginLayout = layoutView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        accountLoginLayout = layoutView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        usernameIcon = layoutView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        passwordIcon = layoutView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        usernameInput = layoutView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        passwordInput = layoutView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        closeLayout = layoutView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        serviceLayout = layoutView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), activity));
        agreeCheckBox = layoutView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        agreementText = layoutView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        passwordToggle = layoutView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        // The returned view holds every bound widget; setupContent relies on all these fields
        // being assigned.
        return layoutView;
    }
}
