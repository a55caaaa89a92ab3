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

    public Activity activity;
    public HashMap<String, String> formData;
    public ResultCallback callback;

    public interface ResultCallback {
        void onResult(HashMap<String, String> formData);
    }

    public void submit(Activity activity, HashMap<String, String> formData,
                       ResultCallback callback) {
        this.activity = activity;
        this.formData = formData;
        this.callback = callback;
        post2(formData);
    }

    public final void post2(HashMap<String, String> newParams) {
        OrderRequest request = new OrderRequest(newParams);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse result) {
                dispatchResponse(FormSubmitter.this, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof ServerException) {
                    try {
                        String serverData = ((ServerException) ex).getServerData();
                        JSONObject obj = new JSONObject(serverData);
                        if (obj.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                            String action = obj.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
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
                    ViewUtils.showTipsConfirm(getActivity(FormSubmitter.this), ((ServerException) ex).getServerMsg(),
                            new TipsDialog.TipsConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    Bus.getDefault().post(PayResult.failure(((ServerException) ex).getServerMsg()));
                                }
                            });
                } else {
                    Bus.getDefault().post(PayResult.failure(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + ex.getMessage()));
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

    public final void handleResponse(JHResponse response) {
        try {
            JSONObject obj = new JSONObject(response.data);
            if (obj.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                String action = obj.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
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
            parseFields(obj);
        } catch (JSONException e) {
            e.printStackTrace();
            Bus.getDefault().post(PayResult.failure(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
        }
    }

    // Copies the returned fields into the form data and hands it to the callback; posts an error otherwise.
    public final void parseFields(JSONObject obj) {
        try {
            String sn = obj.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            String key = null;
            if (obj.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                key = obj.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            String productName = null;
            if (obj.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                productName = obj.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            String productIntro = null;
            if (obj.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                productIntro = obj.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            String customerService = null;
            if (obj.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                customerService = obj.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            String otherAttr1 = null;
            if (obj.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                otherAttr1 = obj.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            String productPrice = null;
            if (obj.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                productPrice = obj.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            if (!TextUtils.isEmpty(sn)) {
                formData.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), sn);
                if (!TextUtils.isEmpty(key)) {
                    formData.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), key);
                }
                if (!TextUtils.isEmpty(productIntro))
                    formData.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), productIntro);
                if (!TextUtils.isEmpty(productName))
                    formData.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), productName);
                if (!TextUtils.isEmpty(customerService))
                    formData.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), customerService);
                if (!TextUtils.isEmpty(otherAttr1))
                    formData.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), otherAttr1);
                if (!TextUtils.isEmpty(productPrice))
                    formData.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), productPrice);
                if (callback != null) {
                    callback.onResult(formData);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bus.getDefault().post(PayResult.failure(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
    }

    public static void dispatchResponse(FormSubmitter submitter, JHResponse result) {
        submitter.handleResponse(result);
    }

    public static Activity getActivity(FormSubmitter submitter) {
        return submitter.activity;
    }
}
