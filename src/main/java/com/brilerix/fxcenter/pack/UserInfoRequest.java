/*
 * Builds the body of the periodic online-status request posted by SdkStartupChecker, using the
 * RequestBuilder named in the annotation. The constructor puts the current user's name, id and
 * token, the given interval and a signature built from the user id into jhJson, then calls
 * encryptGInfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(builder = RequestBuilder.class, url = "https://api.sdkhost.example/online/index")
public class UserInfoRequest extends BaseRequest {

    public UserInfoRequest(int interval) {
        buildJunSInfo(interval);
    }

    private void buildJunSInfo(int interval) {
        try {
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserId());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), interval);
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), buildSign(SDKData.getSdkUserId()));
            // encryptGInfo runs after every field is put, and a JSONException from any put skips
            // the remaining fields and this call.
            encryptGInfo(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
