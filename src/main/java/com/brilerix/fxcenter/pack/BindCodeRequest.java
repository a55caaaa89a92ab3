/*
 * Builds the request that binds a mobile number to the signed-in SDK account, sent through
 * RequestBuilder to the bind/code endpoint. The constructor fills the inherited jhJson with user
 * name, token, mobile and a signature, then passes a decoded name to encryptGInfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

/**
 * Description  绑定手机到游戏账号
 */
@HttpRequest(
        builder = RequestBuilder.class,
        url = "https://ucenter.sdk.example/bind/code"
)
public class BindCodeRequest extends BaseRequest {

    public BindCodeRequest(String mobile) {
        super();
        buildJunSInfo(mobile);
    }

    /**
     * 构建请求参数
     *
     * @param mobile
     */
    private void buildJunSInfo(String mobile) {
        try {
            jhJson.put(StringDecryptor.decodeString(new byte[]{},
                    new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(StringDecryptor.decodeString(new byte[]{},
                    new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(StringDecryptor.decodeString(new byte[]{},
                    new byte[]{}), mobile);
            // The signature covers only the user name and the mobile, not the token.
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),
                    buildSign(SDKData.getSdkUserName(), mobile));
            encryptGInfo(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
