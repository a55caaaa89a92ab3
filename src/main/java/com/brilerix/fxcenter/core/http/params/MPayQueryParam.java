/*
 * Builds the request for the payment result of the order stored in SDKData. The constructor fills
 * the inherited jhJson with the user's id, name and token, the current order, and a sign that
 * buildSign makes from the order and user id, then calls encryptGInfo. The values are read once,
 * when the object is created.
 */
package com.brilerix.fxcenter.core.http.params;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;
import com.brilerix.fxcenter.pack.BaseRequest;
import com.brilerix.fxcenter.pack.RequestBuilder;
import com.brilerix.fxcenter.pack.StringDecryptor;

import org.json.JSONException;

/**
 * 查询当前订单(SDKData.getCurrentMPayOrder)的支付结果
 */
@HttpRequest(url = "https://pay.example/order/query", builder = RequestBuilder.class)
public class MPayQueryParam extends BaseRequest {

    public MPayQueryParam() {
        buildJunSInfo();
    }

    private void buildJunSInfo() {
        try {
            // Reads SDKData, so SDKData.init must have run first. After cleanUserData these values
            // are null, and org.json leaves those keys out.
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserId());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getCurrentMPayOrder());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),
                    buildSign(SDKData.getCurrentMPayOrder(), SDKData.getSdkUserId()));
            encryptGInfo(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
