/*
 * Builds the body of a token request sent through RequestBuilder to the URL in its HttpRequest
 * annotation. The constructor adds each of the four info strings to the inherited jhJson only when
 * it is non-empty. It then adds the value from buildSign and finally calls encryptGInfo, in that
 * order.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(url = "https://ucenter.example/client/token", builder = RequestBuilder.class)
public class TokenRequest extends BaseRequest {

    /**
     * A JSONException from any put stops everything after it, including later fields, the
     * signature and encryptGInfo, and the trace is printed.
     */
    private void buildJunSInfo(String headInfo, String bodyInfo, String extraInfo, String tailInfo) {
        try {
            if (!TextUtils.isEmpty(headInfo)) {
                this.jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), headInfo);
            }
            if (!TextUtils.isEmpty(bodyInfo)) {
                this.jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), bodyInfo);
            }
            if (!TextUtils.isEmpty(extraInfo)) {
                this.jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), extraInfo);
            }
            if (!TextUtils.isEmpty(tailInfo)) {
                this.jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), tailInfo);
            }
            // buildSign is called only after the optional fields are in jhJson, and encryptGInfo
            // runs last with a decoded argument.
            this.jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), buildSign());
            encryptGInfo(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public TokenRequest(String headInfo, String bodyInfo, String extraInfo, String tailInfo) {
        buildJunSInfo(headInfo, bodyInfo, extraInfo, tailInfo);
    }
}
