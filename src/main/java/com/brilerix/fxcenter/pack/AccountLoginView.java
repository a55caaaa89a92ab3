/*
 * Builds the account-and-password login page shown inside an OrderDialog host and wires all of its
 * controls. createContentView inflates the layout and binds the widget fields, and setupContent
 * dereferences those fields, so binding must come first. setupContent clears the inputs, prefills
 * them from LoginHistory, and attaches handlers for closing, customer service, the history
 * dropdown, password visibility, password recovery, phone login and the agreement checkbox. The
 * agreed flag is shared by the checkbox, both agreement listeners and ensureAgreed. A login click
 * validates the trimmed input, then goes through ensureAgreed to login, which posts a LoginRequest
 * and reports the result to host.getJHAccount().
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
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
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.SlideExit.SlideBottomExit;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import java.util.LinkedList;

/**
 * The generic parameter is the class itself, so the release override below can return this
 * concrete type.
 */
public class AccountLoginView extends LoadingPage<AccountLoginView> {
    public RelativeLayout closeLayout, serviceLayout, phoneLoginLayout, resetPasswordLayout;
    public ClearEditText accountInput, passwordInput;
    public Button loginButton, forgotPasswordButton;
    public ImageButton historyButton, passwordToggle;
    public TextView agreementText;
    public WebPageDialog findPasswordDialog;
    public CheckBox agreeCheckBox;
    /**
     * Kept in step with agreeCheckBox by the checkbox listener and both agreement listeners. It
     * starts false, so the first login click asks for agreement unless the box was ticked.
     */
    public boolean agreed = false;
    public DropDownMenu suggestionPopup;
    public ImageView accountIcon, passwordIcon;
    /**
     * setupContent resets this to false (hidden) each time it runs, together with the toggle icon.
     */
    public boolean passwordVisible = false;
    public View divider;
    public WebGameDialog serviceDialog;
    /**
     * Captured from the inputs on each login click and read later by login() and its success
     * callback.
     */
    public String userName, userPassword;

    public AccountLoginView(OrderDialog host, Activity activity) {
        super(host, activity);
    }

    @Override
    public void setupContent() {

        accountInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        // Clearing first means that, with no history, the fields start empty instead of keeping
        // text from an earlier setup.
        accountInput.getText().clear();
        passwordInput.getText().clear();
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClose();
            }
        });
        // The service entry is hidden, and gets no click listener, when SDKData.getKf() is null or
        // empty.
        if (TextUtils.isEmpty(SDKData.getKf())) {
            serviceLayout.setVisibility(View.GONE);
        } else {

            serviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any open service dialog is dismissed before it is replaced, so repeated
                    // clicks never stack dialogs. Each click builds a new one from the current
                    // getKf() value.
                    if (null != serviceDialog && serviceDialog.isShowing()) {
                        serviceDialog.dismiss();
                    }
                    serviceDialog = null;
                    serviceDialog = new WebGameDialog(activity, true, SDKData.getKf(), new WebGameDialog.FinishListener() {
                        @Override
                        public void onFinish() {
                        }
                    });
                    serviceDialog.show();
                }
            });
        }
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(agreementMessage);

        // Unlike the listener inside ensureAgreed, this one only syncs the flag and the checkbox
        // and never starts a login.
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

        // Prefill priority: the last login wins, else the first stored record, else the fields
        // stay empty. The cursor is moved to the end of each prefilled value.
        PaymentInfo lastLogin = LoginHistory.getLastLogin();
        LinkedList<PaymentInfo> records = LoginHistory.loadRecords();

        if (lastLogin != null) {
            accountInput.setText(lastLogin.getUserName());
            passwordInput.setText(lastLogin.getPassword());
            accountInput.setSelection(accountInput.getText().length());
            passwordInput.setSelection(passwordInput.getText().length());
        } else if (records != null && !records.isEmpty()) {
            accountInput.setText(records.getFirst().getUserName());
            passwordInput.setText(records.getFirst().getPassword());

            accountInput.setSelection(accountInput.getText().length());
            passwordInput.setSelection(passwordInput.getText().length());

        }
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dropdown opens only when stored history is non-empty. The arrow turns to 180
                // while it is open and to 360 on dismiss, which looks the same as its starting
                // angle.
                if (null != LoginHistory.loadRecords() && !LoginHistory.loadRecords().isEmpty()) {
                    historyButton.setRotation(180);
                    // Giving the popup the divider's width and anchoring it at the divider lines
                    // it up with the input row. Picking an item overwrites both fields.
                    suggestionPopup = new DropDownMenu(context, divider.getWidth(), LoginHistory.loadRecords(), new DropDownMenu.ItemActionListener() {

                        @Override
                        public void onItemSelected(PaymentInfo info) {
                            accountInput.setText(info.getUserName());
                            passwordInput.setText(info.getPassword());
                            accountInput.setSelection(accountInput.getText().length());
                            passwordInput.setSelection(passwordInput.getText().length());
                            divider.setBackgroundColor(Color.TRANSPARENT);
                        }

                        @Override
                        public void onDismiss() {
                            // If the history is empty when the dropdown closes, both fields are
                            // cleared. Otherwise they keep whatever was typed or selected.
                            if (null != LoginHistory.loadRecords()) {
                                if (LoginHistory.loadRecords().isEmpty()) {
                                    accountInput.getText().clear();
                                    passwordInput.getText().clear();
                                }
                            }

                            divider.setBackgroundColor(Color.TRANSPARENT);
                            historyButton.setRotation(360);
                        }

                    });
                    divider.setBackgroundColor(Color.TRANSPARENT);
                    suggestionPopup.show(divider);
                }
            }
        });
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    // Focus swaps the account icon between two drawables, each resolved by name
                    // through ResUtil at the time of the change.
                    accountIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                } else {
                    accountIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                }
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));

                } else {
                    passwordIcon.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));

                }
            }
        });
        // The icon is reset to match the hidden state, but passwordInput's input type is not
        // changed here.
        passwordVisible = false;
        passwordToggle.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the flag, then applies the matching input type: hidden uses
                // TYPE_TEXT_VARIATION_PASSWORD, visible uses TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                // each with the matching icon.
                if (passwordVisible) {
                    passwordVisible = false;
                } else {

                    passwordVisible = true;

                }

                if (!passwordVisible) {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordToggle.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));

                } else {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordToggle.setImageResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
                }
                // Puts the cursor back at the end of the text after the input type change.
                passwordInput.setSelection(passwordInput.getText().length());

            }
        });

        // Password reset and phone login are handled entirely by the host dialog.
        resetPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.onFindPasswordClick();
            }
        });

        phoneLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.onPhoneLoginClick();
            }
        });

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same dismiss-and-replace pattern as the service dialog. The page address
                    // comes from SDKData.getUserFindPwd().
                    if (null != findPasswordDialog && findPasswordDialog.isShowing()) {
                        findPasswordDialog.dismiss();
                    }
                    findPasswordDialog = null;
                    findPasswordDialog = new WebPageDialog(activity, StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getUserFindPwd());
                    // Orientation is read from the system Resources, not from the activity.
                    // Landscape uses a drop-in and slide-out pair; portrait bounces in from the
                    // bottom and slides out to it.
                    if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        findPasswordDialog.showAnim(new DropInAnimator()).dismissAnim(new SlideOutAnimatorSet()).
                                dimEnabled(true).show();
                    } else {
                        findPasswordDialog.showAnim(new BounceBottomEnter()).
                                dismissAnim(new SlideBottomExit()).dimEnabled(true).show();
                    }

                } catch (Exception e) {
                    // Any exception while building or showing the dialog is printed and swallowed,
                    // so the click never propagates it.
                    e.printStackTrace();
                }
            }
        });

        // Restores the checkbox from agreed before the listener below is attached. That listener
        // simply copies isChecked into agreed.
        agreeCheckBox.setChecked(agreed);

        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agreed = true;
                } else {
                    agreed = false;
                }
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both values are trimmed. For example, "  bob " becomes "bob", and a
                // whitespace-only entry counts as empty and shows a tip. Leading or trailing
                // spaces in a password are dropped as well.
                userName = accountInput.getText().toString().trim();
                userPassword = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    showTips(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                } else if (TextUtils.isEmpty(userPassword)) {
                    showTips(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                } else
                    ensureAgreed();
            }
        });

    }

    @Override
    public View createContentView() {
        // The layout and every view ID are resolved by resource name through ResUtil. Each lookup
        // is independent of the others, so their order does not matter.
        View dialogView = LayoutInflater.from(context).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context), null);
        loginButton = dialogView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        forgotPasswordButton = dialogView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        historyButton = dialogView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        passwordToggle = dialogView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        accountIcon = dialogView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        passwordIcon = dialogView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        accountInput = dialogView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        passwordInput = dialogView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        closeLayout = dialogView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        serviceLayout = dialogView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        agreeCheckBox = dialogView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        agreementText = dialogView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        divider = dialogView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        phoneLoginLayout = dialogView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));
        resetPasswordLayout = dialogView.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), context));

        return dialogView;
    }

    // Asks for agreement first when the box is unchecked, then logs in.
    public final void ensureAgreed() {
        // When not yet agreed, login waits for onAgree. A refusal leaves the box unchecked and
        // sends no request. When already agreed, login runs at once.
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
                    login();
                }
            });
        } else {
            login();
        }
    }

    @Override
    public AccountLoginView release() {
        // Releases and clears the history popup before delegating to the superclass and returning
        // its result.
        if (null != suggestionPopup) {
            suggestionPopup.release();
        }
        suggestionPopup = null;
        return super.release();

    }

    public final void login() {
        // The loading indicator shown here is hidden again only in onError and onSuccess.
        // onCancelled and onFinished are empty.
        showLoading();
        // Sends the userName and userPassword stored by the last login click, so the fields must
        // be validated before this is called.
        LoginRequest loginRequest = new LoginRequest(userName, userPassword);
        x.http().post(loginRequest, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                hideLoading();
                // Errors are passed on with the same leading argument 2 that the success path
                // uses.
                host.getJHAccount().onLoginError(2, e);

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(JHResponse response) {
                hideLoading();
                // The host account receives the trimmed password from the click together with the
                // server response.
                host.getJHAccount().onLoginSuccess(2, response, userPassword);

            }

        });
    }
}
