/*
 * Builds a login request body: the constructor puts the user name, password and a signature from
 * buildSign into the inherited jhJson, then calls encryptGInfo; the annotation binds the class to
 * the login URL and RequestBuilder.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

/**
 * 登录请求
 */
@HttpRequest(
        url = "https://sdk.example/login/index",
        builder = RequestBuilder.class
)
public class LoginRequest extends BaseRequest{

    public LoginRequest(String userName,  String password) {
        buildJunSInfo(userName,  password);
    }

    /**
     * 构建聚合SDK登录参数
     */
    private void buildJunSInfo(String userName, String password) {
        try {
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), userName);
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), password);
            // buildSign receives the same two values stored above.
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), buildSign(userName, password));

            // Called only after all three fields are set.
            encryptGInfo(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
