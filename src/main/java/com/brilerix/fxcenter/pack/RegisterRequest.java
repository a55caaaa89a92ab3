/*
 * Builds the register request body. The constructor puts the user, the password and a buildSign
 * signature over both into the inherited jhJson, under key names from StringDecryptor.
 * encryptGInfo runs only after all three puts, and the annotation's builder resolves the final
 * address.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

/**
 * 注册请求
 */
@HttpRequest(
        url = "https://sdk.example/register/index",
        builder = RequestBuilder.class
)
public class RegisterRequest extends BaseRequest {

    public RegisterRequest(String user, String password) {
        buildJunSInfo(user, password);
    }

    /**
     * 构建注册参数
     */
    private void buildJunSInfo(String user, String password) {
        try {
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), user);
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), password);
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), buildSign(user, password));

            encryptGInfo(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
