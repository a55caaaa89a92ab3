/*
 * Handles the server reply to the payment status query started in SdkEventHandler.onPayResult. The
 * reply is parsed, each entry of one JSON array is forwarded to the ad tracker, and then one of
 * two things happens: if the reply carries a non-empty URL, a web dialog opens, otherwise the
 * untouched PayResult goes back to the handler's handleQueryResult. A network error reports the
 * result at once. The handler's dialog field is shared state, and this callback replaces it.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.xutils.common.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayQueryCallback implements Callback.CommonCallback<JHResponse> {
    /**
     * handler owns payListener and the dialog slot, and result is passed back unchanged when
     * reporting.
     */
    public final SdkEventHandler handler;
    public final PayResult result;

    public PayQueryCallback(SdkEventHandler handler, PayResult result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A failed query still reports the original pay outcome to the game.
        handler.handleQueryResult(result);
    }

    @Override
    public void onFinished() {
    }


    @Override
    public void onSuccess(JHResponse response) {
        try {
            JSONObject jsonObject = new JSONObject(response.data);
            try {
                // This value is discarded, but this lookup and the next three throw JSONException
                // if their key is missing, which skips ad reporting while the URL check below
                // still runs.
                jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                String amount = jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                String skuID = jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                JSONArray adStatusArray = jsonObject.getJSONArray(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                // An array of three entries gives three onEvPay calls, all with the same order,
                // SKU and amount.
                if (adStatusArray != null && adStatusArray.length() > 0) {
                    for (int i = 0; i < adStatusArray.length(); i++) {
                        String adResult = adStatusArray.getString(i);
                        Activity activity = JHSdkImpl.getCurrentActivity();
                        JHAds.getInstance().onEvPay(activity, SDKData.getCurrentMPayOrder(), skuID, amount, adResult);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A non-empty URL returns early without calling handleQueryResult here, and this
            // callback is handed to the dialog's listener instead.
            if (jsonObject.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                String url = jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(url)) {
                    // 关闭
                    if (handler.dialog != null && handler.dialog.isShowing()) {
                        handler.dialog.dismiss();
                    }
                    handler.dialog = null;
                    // 创建
                    handler.dialog = new WebGameDialog(JHSdkImpl.getCurrentActivity(), url, new DialogListener(this));
                    handler.dialog.show();
                    return;
                }
            }
        } catch (JSONException e) {
            // Data that is not JSON, or a failed URL lookup, falls through to reporting the
            // original result.
            e.printStackTrace();
        }
        handler.handleQueryResult(result);
    }
}
