/*
 * Builds the request for the unbind-code endpoint named in the annotation. The constructor fills
 * the inherited jhJson with the current SDK user name, token, new phone and a signature, then
 * passes a decoded name to the inherited encryptGInfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(builder = RequestBuilder.class, url = "https://account.sdk.example/delbind/newcode")
public class DelBindCodeRequest extends BaseRequest {

    public DelBindCodeRequest(String newPhone) {
        buildJunSInfo(newPhone);
    }

    // 构造请求参数
    private void buildJunSInfo(String newPhone) {
        // A JSONException is printed and swallowed, and the constructor still returns with
        // whatever keys were put before it.
        try {
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), newPhone);
            // The signature is built from the same user name and phone that are put above.
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), buildSign(SDKData.getSdkUserName(), newPhone));
            encryptGInfo(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
