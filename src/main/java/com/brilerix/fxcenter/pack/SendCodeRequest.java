/*
 * Request that carries the signed-in user's name and token, read from SDKData, plus a signature
 * over the name. The constructor fills jhJson, and encryptGInfo runs only after all fields are in.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

/**
 * Description  换绑第一步: 向当前绑定的手机发送验证码
 */
@HttpRequest(builder = RequestBuilder.class, url = "https://ucenter.sdk.example/delbind/oldcode")
public class SendCodeRequest extends BaseRequest {

    public SendCodeRequest() {
        buildJunSInfo();
    }

    // 构造请求参数
    private void buildJunSInfo() {
        try {
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            // Only the user name is signed; the token is sent unsigned.
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), buildSign(SDKData.getSdkUserName()));
            encryptGInfo(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
