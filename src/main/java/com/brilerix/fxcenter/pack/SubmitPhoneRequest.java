/*
 * Request that sends the user's name and token from SDKData, together with the code passed to the
 * constructor, plus a signature. encryptGInfo runs after all four puts.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

/**
 * Description  换绑第二步: 校验当前绑定手机收到的验证码
 */
@HttpRequest(builder = RequestBuilder.class, url = "https://ucenter.sdk.example/delbind/oldverify")
public class SubmitPhoneRequest extends BaseRequest {

    public SubmitPhoneRequest(String code) {
        buildJunSInfo(code);
    }

    // 构造请求参数
    private void buildJunSInfo(String code) {
        try {
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), code);
            // The signature covers the name and the code; the token is sent but not signed.
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), buildSign(SDKData.getSdkUserName(), code));
            encryptGInfo(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
