/*
 * Builds the request asking the server to send a verification code to a phone number at the
 * mobile/code endpoint. The constructor puts the number and a signature over it into jhJson, then
 * calls encryptGInfo with a decoded name.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

/**
 * Description  发送手机验证码
 */
@HttpRequest(
        builder = RequestBuilder.class,
        url = "https://ucenter.sdk.example/mobile/code"
)
public class MobileCodeRequest extends BaseRequest {
    public MobileCodeRequest(String phoneNum) {
        super();
        buildJunSInfo(phoneNum);
    }

    /**
     * 构建请求参数
     *
     * @param phoneNum 手机号
     */
    private void buildJunSInfo(String phoneNum) {
        try {
            jhJson.put(StringDecryptor.decodeString(new byte[]{},
                    new byte[]{}), phoneNum);
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),
                    buildSign(phoneNum));
            encryptGInfo(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
