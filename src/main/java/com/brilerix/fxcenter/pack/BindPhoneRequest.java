/*
 * Builds the bind-phone request. On top of the base fields it adds the logged-in user name and
 * token, the phone number, the verification code and a signature over user name, phone and code,
 * then encrypts the whole JSON into the body parameter.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

/**
 * Description  绑定手机: 提交手机号和 BindCodeRequest 发来的验证码
 */
@HttpRequest(
        builder = RequestBuilder.class,
        url = "https://ucenter.sdk.example/bind/verify"
)
public class BindPhoneRequest extends BaseRequest {

    public BindPhoneRequest(String phone, String code) {
        super();
        buildJunSInfo(phone, code);
    }

    /**
     * 构建请求参数
     */
    private void buildJunSInfo(String phone, String code) {
        try {
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), phone);
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), code);
            // The signature is put before encryptGInfo so it is inside the encrypted payload. Its
            // parts are hashed in the order user name, phone, code.
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),
                    buildSign(SDKData.getSdkUserName(), phone, code));
            encryptGInfo(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
