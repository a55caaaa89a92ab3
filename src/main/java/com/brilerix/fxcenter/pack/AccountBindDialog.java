package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.SizeUtils;
import com.brilerix.fxcenter.framework.view.EditText.ClearEditText;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBindDialog extends BaseDialog<AccountBindDialog> {
    public RelativeLayout headerLayout;

    public RelativeLayout closeLayout;

    public TextView titleText;

    public LinearLayout nameLayout;

    public TextView nameText;

    public TextView phoneText;

    public TextView realNameText;

    public RelativeLayout phoneRow;

    public RelativeLayout verifyRow;

    public RelativeLayout realNameRow;

    public ImageView phoneArrow;

    public TextView phoneActionText;

    public ImageView realNameArrow;

    public RelativeLayout usernameFormLayout;

    public Button submitButton;

    public Button sendSmsButton;

    public ImageView usernameIcon;

    public ImageView codeIcon;

    public ClearEditText usernameInput;

    public ClearEditText codeInput;

    public RelativeLayout verifyFormLayout;

    public Button verifyButton;

    public Button requestCodeButton;

    public ImageView phoneIcon;

    public ImageView realNameIcon;

    public ClearEditText realNameInput;

    public ClearEditText verifyCodeInput;

    public RelativeLayout codeFormLayout;

    public Button saveButton;

    public ClearEditText usernameField;

    public ClearEditText secondaryInput;

    public RelativeLayout phoneFormLayout;

    public EditText phoneEdit;

    public ClearEditText codeField;

    public Button sendCodeButton;

    public Button nextButton;

    public RelativeLayout phoneBindLayout;

    public ClearEditText smsCodeInput;

    public ClearEditText phoneInput;

    public Button resendCodeButton;

    public Button verifyPhoneButton;

    public Activity activity;

    public String mUserName;

    public String mUserPhone;

    public String mUserRealName;

    public AccountBindDialog(Activity activity, String userName, String userPhone, String realName) {
        super(activity, false);
        this.activity = activity;
        this.mUserName = userName;
        this.mUserPhone = userPhone;
        this.mUserRealName = realName;
        Log.e(StringDecryptor.decodeString(new byte[0], new byte[0]), StringDecryptor.decodeString(new byte[0], new byte[0]) + this.mUserRealName);
    }

    // Pattern replacement applied to a newly bound phone number before it is stored.
    public static String formatPhone(String s) {
        return s.replaceAll(StringDecryptor.decodeString(new byte[0], new byte[0]), StringDecryptor.decodeString(new byte[0], new byte[0]));
    }

    public View onCreateView() {
        View view = LayoutInflater.from(this.mContext).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.mContext), null);
        this.headerLayout = (RelativeLayout)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.closeLayout = (RelativeLayout)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.titleText = (TextView)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.nameLayout = (LinearLayout)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.nameText = (TextView)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.phoneText = (TextView)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.realNameText = (TextView)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.phoneRow = (RelativeLayout)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.verifyRow = (RelativeLayout)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.realNameRow = (RelativeLayout)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.phoneArrow = (ImageView)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.phoneActionText = (TextView)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.realNameArrow = (ImageView)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.usernameFormLayout = (RelativeLayout)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.submitButton = (Button)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.sendSmsButton = (Button)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.usernameIcon = (ImageView)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.codeIcon = (ImageView)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.usernameInput = (ClearEditText)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.codeInput = (ClearEditText)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.verifyFormLayout = (RelativeLayout)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.verifyButton = (Button)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.requestCodeButton = (Button)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.phoneIcon = (ImageView)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.realNameIcon = (ImageView)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.realNameInput = (ClearEditText)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.verifyCodeInput = (ClearEditText)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.codeFormLayout = (RelativeLayout)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.saveButton = (Button)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.usernameField = (ClearEditText)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.secondaryInput = (ClearEditText)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.phoneFormLayout = (RelativeLayout)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.phoneEdit = (EditText)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.codeField = (ClearEditText)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.sendCodeButton = (Button)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.nextButton = (Button)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.phoneBindLayout = (RelativeLayout)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.smsCodeInput = (ClearEditText)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.phoneInput = (ClearEditText)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.resendCodeButton = (Button)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.verifyPhoneButton = (Button)view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        return view;
    }

    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        this.closeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AccountBindDialog.this.dismiss();
            }
        });
        showDefaultState();
    }

    public final void showDefaultState() {
        this.headerLayout.setVisibility(8);
        this.titleText.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.phoneFormLayout.setVisibility(8);
        this.phoneBindLayout.setVisibility(8);
        this.nameLayout.setVisibility(0);
        this.usernameFormLayout.setVisibility(8);
        this.verifyFormLayout.setVisibility(8);
        this.codeFormLayout.setVisibility(8);
        this.nameText.setText(this.mUserName);
        this.phoneRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (TextUtils.isEmpty(AccountBindDialog.this.mUserPhone)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.activity, StringDecryptor.decodeString(new byte[0], new byte[0]));
                } else {
                    AccountBindDialog.this.showRealNameForm();
                }
            }
        });
        if (!TextUtils.isEmpty(this.mUserPhone)) {
            this.phoneText.setText(this.mUserPhone);
            this.phoneArrow.setVisibility(8);
            this.phoneActionText.setVisibility(0);
            this.verifyRow.setClickable(false);
            this.phoneActionText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AccountBindDialog.this.showUsernameForm();
                }
            });
        } else {
            this.verifyRow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AccountBindDialog.this.showVerifyForm();
                }
            });
            this.phoneActionText.setVisibility(8);
            this.phoneArrow.setVisibility(0);
        }
        if (!TextUtils.isEmpty(this.mUserRealName)) {
            this.realNameText.setText(this.mUserRealName);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)this.realNameText.getLayoutParams();
            param.addRule(11);
            param.setMargins(0, 0, SizeUtils.dp2px(12.0F), 0);
            this.realNameArrow.setVisibility(8);
            this.realNameRow.setClickable(false);
        } else {
            this.realNameRow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AccountBindDialog.this.showCodeForm();
                }
            });
            this.realNameArrow.setVisibility(0);
        }
    }

    public final void showUsernameForm() {
        this.headerLayout.setVisibility(0);
        this.headerLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AccountBindDialog.this.showDefaultState();
            }
        });
        this.titleText.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.phoneFormLayout.setVisibility(0);
        this.phoneBindLayout.setVisibility(8);
        this.usernameFormLayout.setVisibility(8);
        this.nameLayout.setVisibility(8);
        this.codeFormLayout.setVisibility(8);
        this.phoneEdit.setRawInputType(2);
        this.phoneEdit.setImeOptions(6);
        this.phoneEdit.setText(this.mUserPhone);
        this.phoneEdit.setEnabled(false);
        this.codeField.setRawInputType(2);
        this.sendCodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String phone = AccountBindDialog.this.phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.sendCode();
            }
        });
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String phone = AccountBindDialog.this.phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                String code = AccountBindDialog.this.codeField.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.submitPhone(code);
            }
        });
    }

    public final void showPhoneBindForm(final String phone) {
        this.headerLayout.setVisibility(0);
        this.headerLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AccountBindDialog.this.showDefaultState();
            }
        });
        this.titleText.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.usernameFormLayout.setVisibility(8);
        this.phoneBindLayout.setVisibility(0);
        this.phoneFormLayout.setVisibility(8);
        this.nameLayout.setVisibility(8);
        this.codeFormLayout.setVisibility(8);
        this.smsCodeInput.setRawInputType(2);
        this.smsCodeInput.setImeOptions(6);
        this.phoneInput.setRawInputType(2);
        this.resendCodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String code = AccountBindDialog.this.smsCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.submitRealName(code);
            }
        });
        this.verifyPhoneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String code = AccountBindDialog.this.smsCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                String newPhone = AccountBindDialog.this.phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(newPhone)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.submitUsername(code, phone, newPhone);
            }
        });
    }

    public final void showVerifyForm() {
        this.headerLayout.setVisibility(0);
        this.headerLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AccountBindDialog.this.showDefaultState();
            }
        });
        this.titleText.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.phoneFormLayout.setVisibility(8);
        this.phoneBindLayout.setVisibility(8);
        this.verifyFormLayout.setVisibility(0);
        this.usernameFormLayout.setVisibility(8);
        this.nameLayout.setVisibility(8);
        this.codeFormLayout.setVisibility(8);
        this.realNameInput.setRawInputType(2);
        this.realNameInput.setImeOptions(6);
        this.verifyCodeInput.setRawInputType(2);
        this.requestCodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String realName = AccountBindDialog.this.realNameInput.getText().toString().trim();
                if (TextUtils.isEmpty(realName)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.requestRealNameCode(realName);
            }
        });
        this.verifyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String realName = AccountBindDialog.this.realNameInput.getText().toString().trim();
                if (TextUtils.isEmpty(realName)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                String code = AccountBindDialog.this.verifyCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.bindPhone(realName, code);
            }
        });
    }

    public final void showRealNameForm() {
        this.headerLayout.setVisibility(0);
        this.headerLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AccountBindDialog.this.showDefaultState();
            }
        });
        this.titleText.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.phoneFormLayout.setVisibility(8);
        this.phoneBindLayout.setVisibility(8);
        this.usernameFormLayout.setVisibility(0);
        this.nameLayout.setVisibility(8);
        this.verifyFormLayout.setVisibility(8);
        this.codeFormLayout.setVisibility(8);
        this.usernameInput.setInputType(16);
        this.usernameInput.setImeOptions(6);
        this.usernameInput.setText(this.mUserName);
        this.codeInput.setRawInputType(2);
        this.sendSmsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String userName = AccountBindDialog.this.usernameInput.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.sendSmsCode(userName);
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String userName = AccountBindDialog.this.usernameInput.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                String code = AccountBindDialog.this.codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.saveUsername(userName, code);
            }
        });
    }

    public final void showCodeForm() {
        this.headerLayout.setVisibility(0);
        this.headerLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AccountBindDialog.this.showDefaultState();
            }
        });
        this.titleText.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.codeFormLayout.setVisibility(0);
        this.usernameFormLayout.setVisibility(8);
        this.nameLayout.setVisibility(8);
        this.verifyFormLayout.setVisibility(8);
        this.secondaryInput.setImeOptions(6);
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String u = AccountBindDialog.this.usernameField.getText().toString().trim();
                String p = AccountBindDialog.this.secondaryInput.getText().toString().trim();
                if (TextUtils.isEmpty(u)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                if (TextUtils.isEmpty(p)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.verifyRealName(u, p);
            }
        });
    }

    public final void sendCode() {
        SendCodeRequest request = new SendCodeRequest();
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, jhResponse.msg);
                AccountBindDialog.this.retryCountDownTimer.start();
                AccountBindDialog.this.sendCodeButton.setBackgroundColor(0);
                AccountBindDialog.this.sendCodeButton.setClickable(false);
                AccountBindDialog.this.sendCodeButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[0], new byte[0])));
                AccountBindDialog.this.sendCodeButton.setTextSize(9.0F);
            }

            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof ServerException) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, ((ServerException)throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            }

            public void onCancelled(Callback.CancelledException e) {}

            public void onFinished() {}
        });
    }

    public final void requestRealNameCode(String phone) {
        BindCodeRequest request = new BindCodeRequest(phone);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, jhResponse.msg);
                AccountBindDialog.this.codeCountDownTimer.start();
                AccountBindDialog.this.requestCodeButton.setBackgroundColor(0);
                AccountBindDialog.this.requestCodeButton.setClickable(false);
                AccountBindDialog.this.requestCodeButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[0], new byte[0])));
                AccountBindDialog.this.requestCodeButton.setTextSize(9.0F);
            }

            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof ServerException) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, ((ServerException)throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            }

            public void onCancelled(Callback.CancelledException e) {}

            public void onFinished() {}
        });
    }

    public final void verifyRealName(final String phone, String code) {
        VcodeRequest request = new VcodeRequest(phone, code);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                SDKData.setSdkUserIsVerify(true);
                ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                AccountBindDialog.this.mUserRealName = phone.substring(0, 1) + StringDecryptor.decodeString(new byte[0], new byte[0]);
                AccountBindDialog.this.showDefaultState();
            }

            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof ServerException) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, ((ServerException)throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            }

            public void onCancelled(Callback.CancelledException e) {}

            public void onFinished() {}
        });
    }

    public final void submitUsername(final String newPhone, String oldPhone, String pwd) {
        DelBindRequest request = new DelBindRequest(newPhone, oldPhone, pwd);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                AccountBindDialog.this.mUserPhone = AccountBindDialog.formatPhone(newPhone);
                AccountBindDialog.this.showDefaultState();
            }

            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof ServerException) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, ((ServerException)throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            }

            public void onCancelled(Callback.CancelledException e) {}

            public void onFinished() {}
        });
    }

    public final void submitPhone(final String phone) {
        SubmitPhoneRequest request = new SubmitPhoneRequest(phone);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                AccountBindDialog.this.showPhoneBindForm(phone);
            }

            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof ServerException) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, ((ServerException)throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            }

            public void onCancelled(Callback.CancelledException e) {}

            public void onFinished() {}
        });
    }

    public final void saveUsername(String username, String pwd) {
        ResetVerifyRequest request = new ResetVerifyRequest(username, pwd);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                try {
                    String userName = (new JSONObject(jhResponse.data)).getString(StringDecryptor.decodeString(new byte[0], new byte[0]));
                    LoginHistory.recordLogin(SDKData.getSdkUserName(), userName);
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    AccountBindDialog.this.showDefaultState();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            }

            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof ServerException) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, ((ServerException)throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            }

            public void onCancelled(Callback.CancelledException e) {}

            public void onFinished() {}
        });
    }

    public final void submitRealName(String phone) {
        DelBindCodeRequest request = new DelBindCodeRequest(phone);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, jhResponse.msg);
                AccountBindDialog.this.resendCountDownTimer.start();
                AccountBindDialog.this.resendCodeButton.setBackgroundColor(0);
                AccountBindDialog.this.resendCodeButton.setClickable(false);
                AccountBindDialog.this.resendCodeButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[0], new byte[0])));
                AccountBindDialog.this.resendCodeButton.setTextSize(9.0F);
            }

            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof ServerException) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, ((ServerException)throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            }

            public void onCancelled(Callback.CancelledException e) {}

            public void onFinished() {}
        });
    }

    public final void sendSmsCode(String phone) {
        ResetCodeRequest request = new ResetCodeRequest(phone);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, jhResponse.msg);
                AccountBindDialog.this.phoneCountDownTimer.start();
                AccountBindDialog.this.sendSmsButton.setBackgroundColor(0);
                AccountBindDialog.this.sendSmsButton.setClickable(false);
                AccountBindDialog.this.sendSmsButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[0], new byte[0])));
                AccountBindDialog.this.sendSmsButton.setTextSize(9.0F);
            }

            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof ServerException) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, ((ServerException)throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            }

            public void onCancelled(Callback.CancelledException e) {}

            public void onFinished() {}
        });
    }

    public final void bindPhone(final String phone, String code) {
        BindPhoneRequest request = new BindPhoneRequest(phone, code);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                AccountBindDialog.this.mUserPhone = AccountBindDialog.formatPhone(phone);
                AccountBindDialog.this.showDefaultState();
            }

            public void onError(Throwable throwable, boolean b) {
                if (throwable instanceof ServerException) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, ((ServerException)throwable).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            }

            public void onCancelled(Callback.CancelledException e) {}

            public void onFinished() {}
        });
    }

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public CountDownTimer phoneCountDownTimer = new CountDownTimer(60000L, 1000L) {
        public void onTick(final long millisUntilFinished) {
            AccountBindDialog.this.mainHandler.post(new Runnable() {
                public void run() {
                    AccountBindDialog.this.sendSmsButton.setText(String.valueOf(millisUntilFinished / 1000L) + StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            });
        }

        public void onFinish() {
            AccountBindDialog.this.mainHandler.post(new Runnable() {
                public void run() {
                    AccountBindDialog.this.sendSmsButton.setClickable(true);
                    AccountBindDialog.this.sendSmsButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[0], new byte[0])));
                    try {
                        AccountBindDialog.this.sendSmsButton.setBackgroundResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[0], new byte[0]), AccountBindDialog.this.mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AccountBindDialog.this.sendSmsButton.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), AccountBindDialog.this.mContext));
                    AccountBindDialog.this.sendSmsButton.setTextSize(9.0F);
                }
            });
        }
    };

    public CountDownTimer codeCountDownTimer = new CountDownTimer(60000L, 1000L) {
        public void onTick(final long millisUntilFinished) {
            AccountBindDialog.this.mainHandler.post(new Runnable() {
                public void run() {
                    AccountBindDialog.this.requestCodeButton.setText(String.valueOf(millisUntilFinished / 1000L) + StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            });
        }

        public void onFinish() {
            AccountBindDialog.this.mainHandler.post(new Runnable() {
                public void run() {
                    AccountBindDialog.this.requestCodeButton.setClickable(true);
                    AccountBindDialog.this.requestCodeButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[0], new byte[0])));
                    try {
                        AccountBindDialog.this.requestCodeButton.setBackgroundResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[0], new byte[0]), AccountBindDialog.this.mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AccountBindDialog.this.requestCodeButton.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), AccountBindDialog.this.mContext));
                    AccountBindDialog.this.requestCodeButton.setTextSize(9.0F);
                }
            });
        }
    };

    public CountDownTimer retryCountDownTimer = new CountDownTimer(60000L, 1000L) {
        public void onTick(final long millisUntilFinished) {
            AccountBindDialog.this.mainHandler.post(new Runnable() {
                public void run() {
                    AccountBindDialog.this.sendCodeButton.setText(String.valueOf(millisUntilFinished / 1000L) + StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            });
        }

        public void onFinish() {
            AccountBindDialog.this.mainHandler.post(new Runnable() {
                public void run() {
                    AccountBindDialog.this.sendCodeButton.setClickable(true);
                    AccountBindDialog.this.sendCodeButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[0], new byte[0])));
                    try {
                        AccountBindDialog.this.sendCodeButton.setBackgroundResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[0], new byte[0]), AccountBindDialog.this.mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AccountBindDialog.this.sendCodeButton.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), AccountBindDialog.this.mContext));
                    AccountBindDialog.this.sendCodeButton.setTextSize(9.0F);
                }
            });
        }
    };

    public CountDownTimer resendCountDownTimer = new CountDownTimer(60000L, 1000L) {
        public void onTick(final long millisUntilFinished) {
            AccountBindDialog.this.mainHandler.post(new Runnable() {
                public void run() {
                    AccountBindDialog.this.resendCodeButton.setText(String.valueOf(millisUntilFinished / 1000L) + StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            });
        }

        public void onFinish() {
            AccountBindDialog.this.mainHandler.post(new Runnable() {
                public void run() {
                    AccountBindDialog.this.resendCodeButton.setClickable(true);
                    AccountBindDialog.this.resendCodeButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[0], new byte[0])));
                    try {
                        AccountBindDialog.this.resendCodeButton.setBackgroundResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[0], new byte[0]), AccountBindDialog.this.mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AccountBindDialog.this.resendCodeButton.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), AccountBindDialog.this.mContext));
                    AccountBindDialog.this.resendCodeButton.setTextSize(9.0F);
                }
            });
        }
    };
}
