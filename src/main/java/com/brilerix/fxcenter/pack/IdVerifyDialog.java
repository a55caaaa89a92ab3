/*
 * Shows a modal dialog that collects a name and an ID card number, posts them to the server and
 * reports the outcome through VerifyCallback. show() builds the dialog with its enter and exit
 * animations. onCreateView inflates the layout and fills the view fields, which setUiBeforeShow
 * and onClick both rely on, so it must run before them. Confirm checks the trimmed inputs, then
 * verifyIdCard sends a VcodeRequest through x.http(). A successful reply writes the bound identity
 * into the shared SDKData before the callback is told the result.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.EditText.ClearEditText;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import org.json.JSONException;
import org.json.JSONObject;

public class IdVerifyDialog extends BaseDialog<IdVerifyDialog> implements View.OnClickListener {

    public RelativeLayout closeLayout;
    public Button confirmButton;
    public VerifyCallback callback;
    public ClearEditText nameInput;
    public ClearEditText idCardInput;

    public String extraText1;
    public String extraText2;

    /**
     * Decides whether the user may leave without verifying, either by the close button or by the
     * back key.
     */
    public boolean closable;

    /**
     * Stores closable and callback, which are read later by setUiBeforeShow, onClick and the
     * request handlers.
     */
    public IdVerifyDialog(Activity activity, boolean closable, VerifyCallback callback) {
        super(activity, false);
        this.closable = closable;
        this.callback = callback;
    }

    public static void show(Activity activity, boolean closable, VerifyCallback callback) {
        new IdVerifyDialog(activity, closable, callback)
                .showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The close button is visible only when closable is true, so this branch is reached only
        // then; it dismisses first and then reports onCancel.
        if (v.getId() == closeLayout.getId()) {
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        } else if (v.getId() == confirmButton.getId()) {
            // Trimming makes whitespace-only input count as empty, so "   " shows a tip and sends
            // no request.
            String name = nameInput.getText().toString().trim();
            String idCard = idCardInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ViewUtils.sdkShowTips(mContext, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                ViewUtils.sdkShowTips(mContext, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                return;
            }
            verifyIdCard(name, idCard);
        }
    }

    @Override
    public View onCreateView() {
        // The layout and view ids are looked up by resource name at runtime through ResUtil, not
        // through generated R constants.
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext), null);
        closeLayout = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        confirmButton = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        nameInput = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        idCardInput = view.findViewById(ResUtil.getID(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Outside taps never close the dialog; closable alone decides whether the back key and the
        // close button can.
        setCanceledOnTouchOutside(false);
        if (closable) {
            setCancelable(true);
            closeLayout.setVisibility(View.VISIBLE);
        } else {
            setCancelable(false);
            closeLayout.setVisibility(View.GONE);
        }
        closeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Back-key cancellation, possible only when cancelable, reports onCancel in the same way
        // as the close button.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    public final void verifyIdCard(final String name, final String idCard) {
        // Clears the stored ID card first, so it stays empty unless a later success sets it.
        SDKData.setUBindIdCard("");
        VcodeRequest vcodeRequest = new VcodeRequest(name, idCard);
        x.http().post(vcodeRequest, new Callback.CommonCallback<JHResponse>() {

            //请求异常后的回调方法
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A ServerException shows the server's own message and any other failure shows a
                // local tip; in both cases the dialog stays open so the user can try again.
                if (ex instanceof ServerException) {
                    ViewUtils.sdkShowTips(mContext, ((ServerException) ex).getServerMsg());
                } else {
                    ViewUtils.sdkShowTips(mContext, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                }
            }

            //用户取消了请求的回调方法
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            //网络请求完成的回调方法
            @Override
            public void onFinished() {
            }

            //请求成功后的回调方法
            @Override
            public void onSuccess(JHResponse result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.data);
                    // getInt throws JSONException if the key is absent, and the catch below then
                    // skips storing, the callback and dismissal.
                    int isYear = jsonObject.getInt(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                    // The server's values take precedence, and the typed name and ID card are kept
                    // only when the reply lacks them.
                    String bindIdName = jsonObject.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{})) ? jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{})) : name;
                    String bindIdCard = jsonObject.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{})) ? jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{})) : idCard;

                    // The identity is saved before the callback runs, so the callback already sees
                    // the updated SDKData.
                    SDKData.setSdkUserIsVerify(true);
                    SDKData.setUBindIdName(bindIdName);
                    SDKData.setUBindIdCard(bindIdCard);

                    if (callback != null) {
                        // An isYear of 0 reports success with result.msg; any other value reports
                        // failure, using result.msg unless it is empty or equals a fixed string,
                        // in which case a local message is used.
                        if (isYear == 0) {
                            callback.onResult(true, result.msg);
                        } else if (!TextUtils.isEmpty(result.msg) && !result.msg.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                            callback.onResult(false, result.msg);
                        } else {
                            callback.onResult(false, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                        }
                    }
                    // Dismissal depends only on result.state: a state of 1 closes the dialog,
                    // while a state of 0 leaves it open even after the callback has run.
                    if (result.state != 0) {
                        dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * onResult receives the verification outcome and a message to show; onCancel fires when the
     * user leaves by the close button or by the back key.
     */
    public interface VerifyCallback {
        void onResult(boolean success, String result);

        void onCancel();
    }
}
