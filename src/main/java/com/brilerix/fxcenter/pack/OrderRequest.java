/*
 * Builds the JSON body of an order request, which the @HttpRequest annotation ties to its URL and
 * to RequestBuilder. The constructor copies fields from the caller's order map into the inherited
 * jhJson. It also adds the current SDK user's id, name and token from SDKData and a signature from
 * buildSign. Last, it calls encryptGInfo. Every JSON key and map key comes from
 * StringDecryptor.decodeString.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import java.util.HashMap;

import org.json.JSONException;

@HttpRequest(url = "https://pay.example/order/index", builder = RequestBuilder.class)
public class OrderRequest extends BaseRequest {

    /**
     * All of the work happens in the constructor, so the body is complete once the object is
     * built.
     */
    public OrderRequest(HashMap<String, String> orderData){
        // 构建订单数据
        buildJunSInfo(orderData);
    }


    /**
     * HashMap.get returns null for an absent key, and JSONObject.put with a null value removes
     * that name, so a missing order field is left out of the body rather than sent as null.
     */
    private void buildJunSInfo(HashMap<String, String> orderData){
        try {
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),orderData.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),orderData.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),orderData.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),orderData.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),orderData.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),orderData.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),orderData.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),orderData.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),orderData.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),orderData.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            // User identity comes from the SDKData static getters, not from the order map.
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),SDKData.getSdkUserId());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),SDKData.getSdkUserName());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),SDKData.getSdkUserToken());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),orderData.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
            // The signature is computed from two order-map values plus the same user id and name
            // that were added just above.
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),buildSign(orderData.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})),orderData.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})),SDKData.getSdkUserId(),SDKData.getSdkUserName()));
            // Called only after every field has been put into jhJson.
            encryptGInfo(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            // A JSONException is only printed, so construction still finishes with whatever fields
            // were added before the failure.
            e.printStackTrace();
        }
    }
}
