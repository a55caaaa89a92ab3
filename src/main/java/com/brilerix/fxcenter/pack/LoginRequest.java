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

    public LoginRequest(String orderNo,  String token) {
        buildJunSInfo(orderNo,  token);
    }

    /**
     * 构建聚合SDK登录参数
     */
    private void buildJunSInfo(String orderNo, String token) {
        try {
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), orderNo);
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), token);
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), buildSign(orderNo, token));

            encryptGInfo(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
