/*
 * Builds the body of a request to the annotated reset-code URL. After the base constructor runs,
 * the phone number, the SDK user token and a signature built from the phone are placed in the
 * inherited jhJson. encryptGInfo then runs once all three are in place.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(builder = RequestBuilder.class, url = "https://ucenter.example/reset/code")
public class ResetCodeRequest extends BaseRequest {

    public ResetCodeRequest(String phone) {
        super();
        buildJunSInfo(phone);
    }

    /**
     * 朝游戏平台发送编号
     */
    private void buildJunSInfo(String phone) {
        try {

            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), phone);
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            // The signature is computed from the phone argument and written after the other two
            // fields.
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), buildSign(phone));
            encryptGInfo(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            // Only JSON errors are caught. The request is still created with the fields written so
            // far.
            e.printStackTrace();
        }
    }

}
