/*
 * Builds the request body for the endpoint named in the HttpRequest annotation: the phone number,
 * the code and a buildSign signature over those two go into the inherited jhJson, then
 * encryptGInfo is called with a decoded key. A JSONException is printed and swallowed, so
 * construction still completes with whatever keys were already put.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(url = "https://ucenter.sdk-vendor.example/mobile/verify", builder = RequestBuilder.class)

public class MobileVerifyRequest extends BaseRequest {
    /**
     * @param mobile 手机号
     * @param vcode 验证码
     */
    public MobileVerifyRequest(String mobile, String vcode) {
        super();
        buildJunSInfo(mobile, vcode);
    }

    private void buildJunSInfo(String mobile, String vcode) {
        try {
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), mobile);
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), vcode);
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), buildSign(mobile, vcode));
            encryptGInfo(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
