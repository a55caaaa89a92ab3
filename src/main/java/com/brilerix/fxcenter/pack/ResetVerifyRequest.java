/*
 * Request object for a reset-verification HTTP call, built by RequestBuilder as named in the
 * @HttpRequest annotation. The constructor writes the account, the code, the current SDK user
 * token and a signature over the account and code into the inherited jhJson, then calls
 * encryptGInfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(builder = RequestBuilder.class, url = "https://ucenter.sdkplatform.example/reset/verify")
public class ResetVerifyRequest extends BaseRequest {
    public ResetVerifyRequest(String account, String code) {
        buildJunSInfo(account, code);
    }

    private void buildJunSInfo(String account, String code) {
        try {
            this.jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), account);
            this.jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), code);
            // The token is read at construction, so the request carries whatever SDKData holds at
            // that moment.
            this.jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            this.jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), buildSign(account, code));
            encryptGInfo(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
    }
}
