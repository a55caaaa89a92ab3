/*
 * Builds the request body for its annotated endpoint from the signed-in user's name, ID and token
 * in SDKData plus the two constructor arguments, then calls encryptGInfo with a decoded key. The
 * first argument, named uid by the constructor, arrives in buildJunSInfo as mobile and is stored
 * under its own key. A JSONException is printed and swallowed, leaving whatever keys were already
 * put.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(url= "https://ucenter.sdk-vendor.example/vcode/index",builder = RequestBuilder.class)
public class VcodeRequest extends BaseRequest {
    public VcodeRequest(String uid, String vcode) {
        super();
        buildJunSInfo(uid, vcode);
    }

    private void buildJunSInfo(String mobile, String vcode) {
        try {
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkUserId());
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), mobile);
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), vcode);
            // The signature covers user name, user ID and code only, not the first constructor
            // argument or the token.
            jhJson.put(StringDecryptor.decodeString(new byte[]{},new byte[]{}), buildSign(SDKData.getSdkUserName(), SDKData.getSdkUserId(), vcode));
            encryptGInfo(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
