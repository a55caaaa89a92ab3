/*
 * Posts an order request built from a map of form parameters and routes the asynchronous reply to
 * one of three outcomes: an identity-verification dialog, the merged parameters handed to a
 * ResultCallback, or a PayResult failure posted on the default Bus. submit stores the activity,
 * map and callback in fields before posting, and the reply handlers read those fields later, so
 * submit is the entry point rather than postOrder alone. A successful reply goes through
 * dispatchResponse to handleResponse and then parseFields. An error reply carrying server data is
 * checked for the same action key before a tips dialog is shown.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.framework.view.common.TipsDialog;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FormSubmitter {

    /**
     * Host for the dialogs; the anonymous callbacks read it through getActivity.
     */
    public Activity activity;
    /**
     * The caller's own map, so parseFields writes the returned fields into it in place before
     * passing it on.
     */
    public HashMap<String, String> payParams;
    /**
     * May be null, in which case parseFields posts a failure even for a well-formed reply.
     */
    public ResultCallback callback;

    /**
     * Receives the merged map only when the reply carries a non-empty serial value.
     */
    public interface ResultCallback {
        void onResult(HashMap<String, String> payParams);
    }

    /**
     * The fields are replaced on each call, so a reply still pending from an earlier call is
     * handled with the latest activity, map and callback.
     */
    public void submit(Activity activity, HashMap<String, String> payParams,
                       ResultCallback callback) {
        this.activity = activity;
        this.payParams = payParams;
        this.callback = callback;
        postOrder(payParams);
    }

    public final void postOrder(HashMap<String, String> payParams) {
        OrderRequest request = new OrderRequest(payParams);
        // The post runs asynchronously; none of the handlers below runs before this method
        // returns.
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse result) {
                dispatchResponse(FormSubmitter.this, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a ServerException carries a server body and message; any other error
                // becomes a failure event straight away.
                if (ex instanceof ServerException) {
                    try {
                        String serverData = ((ServerException) ex).getServerData();
                        // If the body is not valid JSON, the catch below lets control fall through
                        // to the tips dialog.
                        JSONObject data = new JSONObject(serverData);
                        // A matching action value opens the verification dialog, with true or
                        // false as the flag depending on which value matched, and returns,
                        // skipping both the tips dialog and the failure event.
                        if (data.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                            String action = data.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                            if (action.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                                IdVerifyDialog.show(getActivity(FormSubmitter.this), true,
                                        new IdVerifyDialog.VerifyCallback() {
                                            @Override
                                            public void onResult(boolean success, String resultInfo) {
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                return;
                            } else if (action.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                                IdVerifyDialog.show(getActivity(FormSubmitter.this), false,
                                        new IdVerifyDialog.VerifyCallback() {
                                            @Override
                                            public void onResult(boolean success,
                                                                 String resultInfo) {
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached when no action value matched or parsing failed; the failure event is
                    // posted only after the user confirms the dialog.
                    ViewUtils.showTipsConfirm(getActivity(FormSubmitter.this), ((ServerException) ex).getServerMsg(),
                            new TipsDialog.TipsConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    Bus.getDefault().post(PayResult.failure(((ServerException) ex).getServerMsg()));
                                }
                            });
                } else {
                    // The message is a prefix joined to the exception message; a null message is
                    // appended as the text "null" by string concatenation.
                    Bus.getDefault().post(PayResult.failure(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + ex.getMessage()));
                }
            }

            // Cancellation posts nothing, so the caller gets neither a callback nor a bus event.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Repeats the action check from the error path, but reads the activity field directly.
     */
    public final void handleResponse(JHResponse response) {
        try {
            // A JSONException here comes only from parsing the data or reading the action;
            // parseFields catches its own exceptions.
            JSONObject data = new JSONObject(response.data);
            if (data.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                String action = data.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                if (action.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                    IdVerifyDialog.show(activity, true, new IdVerifyDialog.VerifyCallback() {
                        @Override
                        public void onResult(boolean success, String resultInfo) {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    return;
                } else if (action.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                    IdVerifyDialog.show(activity, false, new IdVerifyDialog.VerifyCallback() {
                        @Override
                        public void onResult(boolean success, String resultInfo) {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    return;
                }
            }
            // Reached only when the action key is absent or its value matches neither branch.
            parseFields(data);
        } catch (JSONException e) {
            e.printStackTrace();
            Bus.getDefault().post(PayResult.failure(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        }
    }

    // Copies the returned fields into the form data and hands it to the callback; posts an error otherwise.
    public final void parseFields(JSONObject data) {
        try {
            // The serial is required: if it is missing, getString throws, and the catch leads to
            // the failure post at the end.
            String sn = data.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            // Optional fields stay null when absent; TextUtils.isEmpty treats null and "" alike,
            // so such fields are never written into the map.
            String key = null;
            if (data.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                key = data.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            String productName = null;
            if (data.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                productName = data.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            String productIntro = null;
            if (data.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                productIntro = data.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            String customerService = null;
            if (data.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                customerService = data.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            String otherAttr1 = null;
            if (data.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                otherAttr1 = data.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            String productPrice = null;
            if (data.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                productPrice = data.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            // An empty serial skips all writes and ends in the failure post.
            if (!TextUtils.isEmpty(sn)) {
                payParams.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), sn);
                if (!TextUtils.isEmpty(key)) {
                    payParams.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), key);
                }
                // Each put replaces any entry the caller already had under the same key.
                if (!TextUtils.isEmpty(productIntro))
                    payParams.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), productIntro);
                if (!TextUtils.isEmpty(productName))
                    payParams.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), productName);
                if (!TextUtils.isEmpty(customerService))
                    payParams.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), customerService);
                if (!TextUtils.isEmpty(otherAttr1))
                    payParams.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), otherAttr1);
                if (!TextUtils.isEmpty(productPrice))
                    payParams.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), productPrice);
                // This return is the only path that avoids the failure post below.
                if (callback != null) {
                    callback.onResult(payParams);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the serial is empty, when the callback is null, or when any exception
        // occurs while reading fields.
        Bus.getDefault().post(PayResult.failure(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
    }

    /**
     * Static bridge the anonymous success callback uses to reach the instance handler.
     */
    public static void dispatchResponse(FormSubmitter submitter, JHResponse result) {
        submitter.handleResponse(result);
    }

    /**
     * Returns null if postOrder ran without a prior submit.
     */
    public static Activity getActivity(FormSubmitter submitter) {
        return submitter.activity;
    }
}
