/*
 * Runs an account-center dialog with a summary view and five forms: password reset, phone binding,
 * old-phone verification, new-phone entry and real-name verification. The forms are swapped by
 * toggling panel visibility inside one inflated layout. onCreateView binds every widget field,
 * setUiBeforeShow wires the close button and draws the summary, and each summary row or link opens
 * a form whose buttons check input and post a request through the xUtils HTTP client. A successful
 * bind, phone change or verification updates the cached phone or real name and redraws the summary
 * from it. Four 60-second CountDownTimers lock each send-code button after a code is sent and
 * restore it afterwards.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

/**
 * Widgets are public fields that stay null until onCreateView runs, so every show method and timer
 * callback assumes the view was created first. The three cached user strings are what carries
 * account state from one panel switch to the next.
 */
public class AccountBindDialog extends BaseDialog<AccountBindDialog> {
    public RelativeLayout backLayout;

    public RelativeLayout closeLayout;

    public TextView titleText;

    public LinearLayout infoLayout;

    public TextView nameText;

    public TextView phoneText;

    public TextView realNameText;

    public RelativeLayout passwordRow;

    public RelativeLayout phoneRow;

    public RelativeLayout realNameRow;

    public ImageView phoneArrow;

    public TextView changePhoneText;

    public ImageView realNameArrow;

    public RelativeLayout passwordFormLayout;

    public Button resetPasswordButton;

    public Button resetCodeButton;

    public ImageView usernameIcon;

    public ImageView codeIcon;

    public ClearEditText usernameInput;

    public ClearEditText resetCodeInput;

    public RelativeLayout bindPhoneFormLayout;

    public Button bindPhoneButton;

    public Button bindCodeButton;

    public ImageView bindPhoneIcon;

    public ImageView bindCodeIcon;

    public ClearEditText bindPhoneInput;

    public ClearEditText bindCodeInput;

    public RelativeLayout realNameFormLayout;

    public Button realNameButton;

    public ClearEditText realNameInput;

    public ClearEditText idCardInput;

    public RelativeLayout oldPhoneFormLayout;

    public EditText oldPhoneEdit;

    public ClearEditText oldPhoneCodeInput;

    public Button oldPhoneCodeButton;

    public Button nextButton;

    public RelativeLayout newPhoneFormLayout;

    public ClearEditText newPhoneInput;

    public ClearEditText newPhoneCodeInput;

    public Button newPhoneCodeButton;

    public Button newPhoneButton;

    /**
     * Used to resolve view IDs and title strings, and by the password row's tip, while inflation
     * and most tips go through the inherited mContext.
     */
    public Activity activity;

    /**
     * Shown on the summary and prefilled into the reset form; this class never reassigns it.
     */
    public String mUserName;

    /**
     * TextUtils.isEmpty treats both null and "" as no phone bound. In that case the summary offers
     * binding instead of changing, and the password row refuses to open the reset form. After a
     * successful bind or change it holds the formatPhone rewrite of the submitted number.
     */
    public String mUserPhone;

    /**
     * Null or empty means not yet verified, which keeps the real-name row clickable. After
     * verifyRealName succeeds it holds the first character of the submitted name followed by a
     * fixed suffix.
     */
    public String mUserRealName;

    /**
     * Only stores the arguments. No views exist yet, so nothing here touches the layout;
     * showDefaultState reads these fields later.
     */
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
        // replaceAll treats its first argument as a regular expression and its second as a
        // replacement in which $ and backslash are special. Every match in the number is
        // rewritten, not only the first.
        return s.replaceAll(StringDecryptor.decodeString(new byte[0], new byte[0]), StringDecryptor.decodeString(new byte[0], new byte[0]));
    }

    /**
     * Inflates the layout resolved by name through ResUtil, then fills each widget field by
     * looking up an ID by name. A name missing from the resources gives a null field that only
     * fails later, when a show method or timer dereferences it. This must have run before
     * setUiBeforeShow, which uses closeLayout and then the whole summary.
     */
    public View onCreateView() {
        // The root is inflated with no parent, so its own layout parameters only take effect once
        // the dialog attaches it.
        View view = LayoutInflater.from(this.mContext).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.mContext), null);
        this.backLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.closeLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.titleText = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.infoLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.nameText = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.phoneText = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.realNameText = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.passwordRow = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.phoneRow = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.realNameRow = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.phoneArrow = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.changePhoneText = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.realNameArrow = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.passwordFormLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.resetPasswordButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.resetCodeButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.usernameIcon = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.codeIcon = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.usernameInput = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.resetCodeInput = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.bindPhoneFormLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.bindPhoneButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.bindCodeButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.bindPhoneIcon = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.bindCodeIcon = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.bindPhoneInput = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.bindCodeInput = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.realNameFormLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.realNameButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.realNameInput = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.idCardInput = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.oldPhoneFormLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.oldPhoneEdit = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.oldPhoneCodeInput = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.oldPhoneCodeButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.nextButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.newPhoneFormLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.newPhoneInput = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.newPhoneCodeInput = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.newPhoneCodeButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.newPhoneButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        return view;
    }

    /**
     * Outside touches do not dismiss the dialog, but the back key still cancels it, so the close
     * button and back key are the two ways out. The method ends by drawing the summary, so the
     * dialog opens on it rather than on whichever form was visible last.
     */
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

    /**
     * Returns to the summary: hides the back button and all five forms, then rebuilds the name,
     * phone and real-name rows from the cached fields. The success paths call it to refresh after
     * a change, and every back button calls it as the way out of a form. Listeners set here
     * replace any earlier listener on the same view.
     */
    public final void showDefaultState() {
        this.backLayout.setVisibility(View.GONE);
        this.titleText.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.oldPhoneFormLayout.setVisibility(View.GONE);
        this.newPhoneFormLayout.setVisibility(View.GONE);
        this.infoLayout.setVisibility(View.VISIBLE);
        this.passwordFormLayout.setVisibility(View.GONE);
        this.bindPhoneFormLayout.setVisibility(View.GONE);
        this.realNameFormLayout.setVisibility(View.GONE);
        this.nameText.setText(this.mUserName);
        this.passwordRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The reset form opens only when a phone is stored. With none, only a tip appears
                // and the summary stays.
                if (TextUtils.isEmpty(AccountBindDialog.this.mUserPhone)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.activity, StringDecryptor.decodeString(new byte[0], new byte[0]));
                } else {
                    AccountBindDialog.this.showPasswordForm();
                }
            }
        });
        // With a phone bound, the row shows the number and is made inert, and the separate change
        // link starts the two-step change flow, which first verifies the current number.
        if (!TextUtils.isEmpty(this.mUserPhone)) {
            this.phoneText.setText(this.mUserPhone);
            this.phoneArrow.setVisibility(View.GONE);
            this.changePhoneText.setVisibility(View.VISIBLE);
            // Needed because setOnClickListener makes a view clickable, and a listener installed
            // by an earlier call made while no phone was stored stays attached to this row.
            this.phoneRow.setClickable(false);
            this.changePhoneText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AccountBindDialog.this.showOldPhoneForm();
                }
            });
        } else {
            // No phone yet: the whole row opens the bind form, and the change link is hidden so it
            // cannot start a change flow for a missing number.
            this.phoneRow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AccountBindDialog.this.showBindPhoneForm();
                }
            });
            this.changePhoneText.setVisibility(View.GONE);
            this.phoneArrow.setVisibility(View.VISIBLE);
        }
        // A verified user gets a read-only row. The text is anchored to the parent's right edge in
        // place of the hidden arrow.
        if (!TextUtils.isEmpty(this.mUserRealName)) {
            this.realNameText.setText(this.mUserRealName);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)this.realNameText.getLayoutParams();
            // addRule runs again on every redraw; setting the same rule twice keeps a single
            // value, so repeated calls do not stack.
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // setMargins takes pixels, so the 12 dp margin is converted for the screen density
            // first.
            param.setMargins(0, 0, SizeUtils.dp2px(12.0F), 0);
            this.realNameArrow.setVisibility(View.GONE);
            // Same reason as for the phone row: a listener from an earlier unverified redraw may
            // still be attached, and it left the row clickable.
            this.realNameRow.setClickable(false);
        } else {
            // Unverified: tapping the row opens the real-name form, and the arrow shows that it
            // leads somewhere.
            this.realNameRow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AccountBindDialog.this.showRealNameForm();
                }
            });
            this.realNameArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * First step of changing a bound phone. The stored number is filled in and locked, so the user
     * can only request a code for the current number and then enter it. This form is opened only
     * from the change link, which exists only while a phone is stored.
     */
    public final void showOldPhoneForm() {
        this.backLayout.setVisibility(View.VISIBLE);
        // Back discards this flow entirely. Re-entering starts again from the old-phone step.
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AccountBindDialog.this.showDefaultState();
            }
        });
        this.titleText.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.oldPhoneFormLayout.setVisibility(View.VISIBLE);
        this.newPhoneFormLayout.setVisibility(View.GONE);
        this.passwordFormLayout.setVisibility(View.GONE);
        this.infoLayout.setVisibility(View.GONE);
        this.realNameFormLayout.setVisibility(View.GONE);
        // setRawInputType only selects the numeric keyboard and does not install a digit filter,
        // so the field can still hold other characters.
        this.oldPhoneEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        this.oldPhoneEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.oldPhoneEdit.setText(this.mUserPhone);
        // Disabled so the prefilled number cannot be edited. The empty checks below then only
        // catch a stored phone that trims to nothing.
        this.oldPhoneEdit.setEnabled(false);
        this.oldPhoneCodeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // SendCodeRequest is built with no phone argument, so the text field is read only as a
        // guard before the request goes out.
        this.oldPhoneCodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String phone = AccountBindDialog.this.oldPhoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.sendOldPhoneCode();
            }
        });
        // Needs both the locked number and a typed code. Only the code is sent to verifyOldPhone,
        // and the form advances only when the server accepts it.
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String phone = AccountBindDialog.this.oldPhoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                String code = AccountBindDialog.this.oldPhoneCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.verifyOldPhone(code);
            }
        });
    }

    /**
     * Second step of the change. The old-phone code accepted in verifyOldPhone is captured by the
     * submit listener below and sent again, together with the new number and its own code, in
     * changePhone. This method is reached only from verifyOldPhone's success path.
     */
    public final void showNewPhoneForm(final String oldPhoneCode) {
        this.backLayout.setVisibility(View.VISIBLE);
        // Going back to the summary drops the captured code, so the old phone has to be verified
        // again.
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AccountBindDialog.this.showDefaultState();
            }
        });
        this.titleText.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.passwordFormLayout.setVisibility(View.GONE);
        this.newPhoneFormLayout.setVisibility(View.VISIBLE);
        this.oldPhoneFormLayout.setVisibility(View.GONE);
        this.infoLayout.setVisibility(View.GONE);
        this.realNameFormLayout.setVisibility(View.GONE);
        this.newPhoneInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        this.newPhoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.newPhoneCodeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Requests a code for whatever number is typed at that moment. The user can still edit the
        // field afterwards, and the submit button reads the field again when pressed.
        this.newPhoneCodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String newPhone = AccountBindDialog.this.newPhoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(newPhone)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.sendNewPhoneCode(newPhone);
            }
        });
        // Both fields are trimmed and must be non-empty before changePhone is called. Each missing
        // value shows its own tip and sends nothing.
        this.newPhoneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String newPhone = AccountBindDialog.this.newPhoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(newPhone)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                String newPhoneCode = AccountBindDialog.this.newPhoneCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(newPhoneCode)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.changePhone(newPhone, oldPhoneCode, newPhoneCode);
            }
        });
    }

    /**
     * Reached only while no phone is stored. The user requests a code for the typed number and
     * then submits the number and code together to bindPhone.
     */
    public final void showBindPhoneForm() {
        this.backLayout.setVisibility(View.VISIBLE);
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AccountBindDialog.this.showDefaultState();
            }
        });
        this.titleText.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.oldPhoneFormLayout.setVisibility(View.GONE);
        this.newPhoneFormLayout.setVisibility(View.GONE);
        this.bindPhoneFormLayout.setVisibility(View.VISIBLE);
        this.passwordFormLayout.setVisibility(View.GONE);
        this.infoLayout.setVisibility(View.GONE);
        this.realNameFormLayout.setVisibility(View.GONE);
        // Numeric keyboard for both fields, with Done closing the keyboard on the number field.
        this.bindPhoneInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        this.bindPhoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.bindCodeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // The send button only needs a non-empty trimmed number. Whether the format is valid is
        // left to the server, whose message appears through sendBindCode's error path.
        this.bindCodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String phone = AccountBindDialog.this.bindPhoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.sendBindCode(phone);
            }
        });
        // The submit button reads the number field again rather than reusing the one the code was
        // sent to, so editing it in between submits the edited number.
        this.bindPhoneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String phone = AccountBindDialog.this.bindPhoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                String code = AccountBindDialog.this.bindCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.bindPhone(phone, code);
            }
        });
    }

    /**
     * Opened only when a phone is stored. The account name is prefilled but stays editable, and
     * both the code request and the reset use the typed name, which may differ from mUserName.
     */
    public final void showPasswordForm() {
        this.backLayout.setVisibility(View.VISIBLE);
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AccountBindDialog.this.showDefaultState();
            }
        });
        this.titleText.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.oldPhoneFormLayout.setVisibility(View.GONE);
        this.newPhoneFormLayout.setVisibility(View.GONE);
        this.passwordFormLayout.setVisibility(View.VISIBLE);
        this.infoLayout.setVisibility(View.GONE);
        this.bindPhoneFormLayout.setVisibility(View.GONE);
        this.realNameFormLayout.setVisibility(View.GONE);
        // Unlike the setRawInputType calls elsewhere, setInputType also replaces the field's key
        // listener to match the given type.
        this.usernameInput.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        this.usernameInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.usernameInput.setText(this.mUserName);
        this.resetCodeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Sends a reset code for the typed name. An empty name shows a tip and sends nothing.
        this.resetCodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String userName = AccountBindDialog.this.usernameInput.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.sendResetCode(userName);
            }
        });
        // Checks the name and then the code in that order, so a missing name is reported first
        // even when the code is also empty.
        this.resetPasswordButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String userName = AccountBindDialog.this.usernameInput.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                String code = AccountBindDialog.this.resetCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.resetPassword(userName, code);
            }
        });
    }

    /**
     * Collects a name and an ID number, both trimmed, and passes them to verifyRealName. Either
     * one being empty stops with its own tip before any request is sent.
     */
    public final void showRealNameForm() {
        this.backLayout.setVisibility(View.VISIBLE);
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AccountBindDialog.this.showDefaultState();
            }
        });
        this.titleText.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), this.activity));
        this.realNameFormLayout.setVisibility(View.VISIBLE);
        this.passwordFormLayout.setVisibility(View.GONE);
        this.infoLayout.setVisibility(View.GONE);
        this.bindPhoneFormLayout.setVisibility(View.GONE);
        this.idCardInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.realNameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String realName = AccountBindDialog.this.realNameInput.getText().toString().trim();
                String idCard = AccountBindDialog.this.idCardInput.getText().toString().trim();
                if (TextUtils.isEmpty(realName)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                if (TextUtils.isEmpty(idCard)) {
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    return;
                }
                AccountBindDialog.this.verifyRealName(realName, idCard);
            }
        });
    }

    /**
     * Requests a code for the account's stored phone. On success the server's message is shown and
     * the button becomes a countdown label: transparent, unclickable so it cannot send again
     * during the countdown, with smaller text. oldPhoneCodeTimer restores it after 60 seconds. On
     * failure the button keeps its normal state and can be tapped again at once.
     */
    public final void sendOldPhoneCode() {
        SendCodeRequest request = new SendCodeRequest();
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, jhResponse.msg);
                AccountBindDialog.this.oldPhoneCodeTimer.start();
                AccountBindDialog.this.oldPhoneCodeButton.setBackgroundColor(Color.TRANSPARENT);
                AccountBindDialog.this.oldPhoneCodeButton.setClickable(false);
                AccountBindDialog.this.oldPhoneCodeButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[0], new byte[0])));
                AccountBindDialog.this.oldPhoneCodeButton.setTextSize(9.0F);
            }

            public void onError(Throwable throwable, boolean isOnCallback) {
                // A ServerException carries a message from the server that is shown as is. Any
                // other throwable, such as a network failure, gets one fixed local tip instead.
                // The same split is repeated in each request method below.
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

    /**
     * Same countdown handling as sendOldPhoneCode, but the request carries the typed number and
     * the lock and restore apply to bindCodeButton through bindCodeTimer.
     */
    public final void sendBindCode(String phone) {
        BindCodeRequest request = new BindCodeRequest(phone);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, jhResponse.msg);
                AccountBindDialog.this.bindCodeTimer.start();
                AccountBindDialog.this.bindCodeButton.setBackgroundColor(Color.TRANSPARENT);
                AccountBindDialog.this.bindCodeButton.setClickable(false);
                AccountBindDialog.this.bindCodeButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[0], new byte[0])));
                AccountBindDialog.this.bindCodeButton.setTextSize(9.0F);
            }

            public void onError(Throwable throwable, boolean isOnCallback) {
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

    /**
     * On success marks the SDK user as verified, caches a masked name and redraws the summary,
     * which then shows the masked name in a locked row. On failure the form stays open with the
     * typed values.
     */
    public final void verifyRealName(final String realName, String idCard) {
        VcodeRequest request = new VcodeRequest(realName, idCard);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                SDKData.setSdkUserIsVerify(true);
                ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                // substring(0, 1) cannot throw here because the click handler rejects an empty
                // trimmed name, so realName has at least one character. For a three-character name
                // only the first character is kept, followed by the fixed suffix.
                AccountBindDialog.this.mUserRealName = realName.substring(0, 1) + StringDecryptor.decodeString(new byte[0], new byte[0]);
                AccountBindDialog.this.showDefaultState();
            }

            public void onError(Throwable throwable, boolean isOnCallback) {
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

    /**
     * Sends the new number, the captured old-phone code and the new-phone code in one request. The
     * cached phone is replaced and the summary redrawn only on success, so a rejected change
     * leaves the new-phone form open with its inputs intact.
     */
    public final void changePhone(final String newPhone, String oldPhoneCode, String newPhoneCode) {
        DelBindRequest request = new DelBindRequest(newPhone, oldPhoneCode, newPhoneCode);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                // Stores the formatPhone rewrite rather than the raw input, so the summary shows
                // the rewritten number.
                AccountBindDialog.this.mUserPhone = AccountBindDialog.formatPhone(newPhone);
                AccountBindDialog.this.showDefaultState();
            }

            public void onError(Throwable throwable, boolean isOnCallback) {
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

    /**
     * Sends only the code for server checking. On success the same code is handed to
     * showNewPhoneForm, which keeps it for the final change request; on failure the user stays on
     * the old-phone form.
     */
    public final void verifyOldPhone(final String code) {
        SubmitPhoneRequest request = new SubmitPhoneRequest(code);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                AccountBindDialog.this.showNewPhoneForm(code);
            }

            public void onError(Throwable throwable, boolean isOnCallback) {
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

    /**
     * On success the response data is parsed as a JSON object, one string field is read from it,
     * and that value is recorded by LoginHistory against SDKData's current user name, not the
     * typed name. The dialog then returns to the summary.
     */
    public final void resetPassword(String userName, String code) {
        ResetVerifyRequest request = new ResetVerifyRequest(userName, code);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                try {
                    // JSONObject.getString throws JSONException when the field is absent or the
                    // data does not parse as an object. The catch below turns that into a tip and
                    // leaves the form open.
                    String password = (new JSONObject(jhResponse.data)).getString(StringDecryptor.decodeString(new byte[0], new byte[0]));
                    LoginHistory.recordLogin(SDKData.getSdkUserName(), password);
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                    AccountBindDialog.this.showDefaultState();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            }

            public void onError(Throwable throwable, boolean isOnCallback) {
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

    /**
     * Same countdown handling as sendOldPhoneCode, applied to newPhoneCodeButton through
     * newPhoneCodeTimer, with the request carrying the typed new number.
     */
    public final void sendNewPhoneCode(String phone) {
        DelBindCodeRequest request = new DelBindCodeRequest(phone);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, jhResponse.msg);
                AccountBindDialog.this.newPhoneCodeTimer.start();
                AccountBindDialog.this.newPhoneCodeButton.setBackgroundColor(Color.TRANSPARENT);
                AccountBindDialog.this.newPhoneCodeButton.setClickable(false);
                AccountBindDialog.this.newPhoneCodeButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[0], new byte[0])));
                AccountBindDialog.this.newPhoneCodeButton.setTextSize(9.0F);
            }

            public void onError(Throwable throwable, boolean isOnCallback) {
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

    /**
     * Same countdown handling as sendOldPhoneCode, applied to resetCodeButton through
     * resetCodeTimer, with the request carrying the typed account name.
     */
    public final void sendResetCode(String userName) {
        ResetCodeRequest request = new ResetCodeRequest(userName);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, jhResponse.msg);
                AccountBindDialog.this.resetCodeTimer.start();
                AccountBindDialog.this.resetCodeButton.setBackgroundColor(Color.TRANSPARENT);
                AccountBindDialog.this.resetCodeButton.setClickable(false);
                AccountBindDialog.this.resetCodeButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[0], new byte[0])));
                AccountBindDialog.this.resetCodeButton.setTextSize(9.0F);
            }

            public void onError(Throwable throwable, boolean isOnCallback) {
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

    /**
     * On success caches the formatPhone rewrite of the number and redraws the summary. The phone
     * row then shows the number, becomes inert and offers the change link, and the password row
     * starts opening the reset form.
     */
    public final void bindPhone(final String phone, String code) {
        BindPhoneRequest request = new BindPhoneRequest(phone, code);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            public void onSuccess(JHResponse jhResponse) {
                ViewUtils.sdkShowTips(AccountBindDialog.this.mContext, StringDecryptor.decodeString(new byte[0], new byte[0]));
                AccountBindDialog.this.mUserPhone = AccountBindDialog.formatPhone(phone);
                AccountBindDialog.this.showDefaultState();
            }

            public void onError(Throwable throwable, boolean isOnCallback) {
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

    /**
     * Timer callbacks post through this handler, so button updates run on the main thread even if
     * the dialog was built on another looper thread. It is declared before the timers, which only
     * reach it once started.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs 60000 ms with 1000 ms ticks and is started only from sendResetCode's success path. Each
     * tick shows the whole seconds left by integer division (42700 ms shows 42) followed by a
     * fixed suffix.
     */
    public CountDownTimer resetCodeTimer = new CountDownTimer(60000L, 1000L) {
        public void onTick(final long millisUntilFinished) {
            AccountBindDialog.this.mainHandler.post(new Runnable() {
                public void run() {
                    AccountBindDialog.this.resetCodeButton.setText(String.valueOf(millisUntilFinished / 1000L) + StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            });
        }

        // Undoes each change made in sendResetCode's success path: clickability, text colour,
        // background drawable, label and text size. The button can then request a new code.
        public void onFinish() {
            AccountBindDialog.this.mainHandler.post(new Runnable() {
                public void run() {
                    AccountBindDialog.this.resetCodeButton.setClickable(true);
                    AccountBindDialog.this.resetCodeButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[0], new byte[0])));
                    // The drawable lookup is guarded, so a resource failure only leaves the
                    // background transparent while the label, colour and clickability are still
                    // restored.
                    try {
                        AccountBindDialog.this.resetCodeButton.setBackgroundResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[0], new byte[0]), AccountBindDialog.this.mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AccountBindDialog.this.resetCodeButton.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), AccountBindDialog.this.mContext));
                    AccountBindDialog.this.resetCodeButton.setTextSize(9.0F);
                }
            });
        }
    };

    /**
     * Bind-form counterpart of resetCodeTimer. It is started only by sendBindCode's success path
     * and drives only bindCodeButton.
     */
    public CountDownTimer bindCodeTimer = new CountDownTimer(60000L, 1000L) {
        public void onTick(final long millisUntilFinished) {
            AccountBindDialog.this.mainHandler.post(new Runnable() {
                public void run() {
                    AccountBindDialog.this.bindCodeButton.setText(String.valueOf(millisUntilFinished / 1000L) + StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            });
        }

        // Restores bindCodeButton to its tappable state with the same steps, and the same guarded
        // drawable lookup, as the reset timer.
        public void onFinish() {
            AccountBindDialog.this.mainHandler.post(new Runnable() {
                public void run() {
                    AccountBindDialog.this.bindCodeButton.setClickable(true);
                    AccountBindDialog.this.bindCodeButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[0], new byte[0])));
                    try {
                        AccountBindDialog.this.bindCodeButton.setBackgroundResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[0], new byte[0]), AccountBindDialog.this.mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AccountBindDialog.this.bindCodeButton.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), AccountBindDialog.this.mContext));
                    AccountBindDialog.this.bindCodeButton.setTextSize(9.0F);
                }
            });
        }
    };

    /**
     * Old-phone counterpart, started only by sendOldPhoneCode's success path. It outlives a switch
     * back to the summary, so reopening the form mid-countdown still shows the button locked.
     */
    public CountDownTimer oldPhoneCodeTimer = new CountDownTimer(60000L, 1000L) {
        public void onTick(final long millisUntilFinished) {
            AccountBindDialog.this.mainHandler.post(new Runnable() {
                public void run() {
                    AccountBindDialog.this.oldPhoneCodeButton.setText(String.valueOf(millisUntilFinished / 1000L) + StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            });
        }

        // Restores oldPhoneCodeButton so a new code can be requested for the stored number.
        public void onFinish() {
            AccountBindDialog.this.mainHandler.post(new Runnable() {
                public void run() {
                    AccountBindDialog.this.oldPhoneCodeButton.setClickable(true);
                    AccountBindDialog.this.oldPhoneCodeButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[0], new byte[0])));
                    try {
                        AccountBindDialog.this.oldPhoneCodeButton.setBackgroundResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[0], new byte[0]), AccountBindDialog.this.mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AccountBindDialog.this.oldPhoneCodeButton.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), AccountBindDialog.this.mContext));
                    AccountBindDialog.this.oldPhoneCodeButton.setTextSize(9.0F);
                }
            });
        }
    };

    /**
     * New-phone counterpart, started only by sendNewPhoneCode's success path. It counts down even
     * if the user edits the number, so a code for a different number can only be requested once it
     * ends.
     */
    public CountDownTimer newPhoneCodeTimer = new CountDownTimer(60000L, 1000L) {
        public void onTick(final long millisUntilFinished) {
            AccountBindDialog.this.mainHandler.post(new Runnable() {
                public void run() {
                    AccountBindDialog.this.newPhoneCodeButton.setText(String.valueOf(millisUntilFinished / 1000L) + StringDecryptor.decodeString(new byte[0], new byte[0]));
                }
            });
        }

        // Restores newPhoneCodeButton with the same steps as the other timers, including the
        // guarded background lookup.
        public void onFinish() {
            AccountBindDialog.this.mainHandler.post(new Runnable() {
                public void run() {
                    AccountBindDialog.this.newPhoneCodeButton.setClickable(true);
                    AccountBindDialog.this.newPhoneCodeButton.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[0], new byte[0])));
                    try {
                        AccountBindDialog.this.newPhoneCodeButton.setBackgroundResource(ResUtil.getDrawableID(StringDecryptor.decodeString(new byte[0], new byte[0]), AccountBindDialog.this.mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AccountBindDialog.this.newPhoneCodeButton.setText(ResUtil.getStringID(StringDecryptor.decodeString(new byte[0], new byte[0]), AccountBindDialog.this.mContext));
                    AccountBindDialog.this.newPhoneCodeButton.setTextSize(9.0F);
                }
            });
        }
    };
}
