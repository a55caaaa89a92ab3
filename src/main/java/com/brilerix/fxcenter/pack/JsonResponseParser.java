/*
 * Decrypts and interprets HTTP responses for the request layer, producing a JHResponse or
 * throwing. checkResponse stores the request's host in a field that parse then uses as decryption
 * input. This means checkResponse must run before parse for the same request, and one instance
 * should not interleave requests. The body has a fixed substring removed, is decrypted, and is
 * read as JSON. Optional keys fill in state, data and msg, and the state value decides between
 * returning the response and throwing.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.framework.safe.JHEncrypt;
import com.brilerix.fxcenter.framework.xutils.http.app.ResponseParser;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.lang.reflect.Type;
import java.net.URL;

import org.json.JSONObject;

public class JsonResponseParser implements ResponseParser {
    public String host;

    @Override
    public void checkResponse(UriRequest uriRequest) throws Throwable {
        this.host = new URL(uriRequest.getRequestUri()).getHost();
    }

    @Override
    public Object parse(Type type, Class<?> cls, String result) throws Throwable {
        JHResponse response = new JHResponse();
        // Every occurrence of the fixed text is removed from the raw body before
        // JHEncrypt.decryptDInfo decrypts it with the host and a constant.
        String decryptDInfo = JHEncrypt.decryptDInfo(this.host, StringDecryptor.decodeString(new byte[]{}, new byte[]{}), result.replace(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), ""));
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + decryptDInfo);
        // The decrypted text must be a JSON object. Otherwise the JSONException propagates to the
        // caller.
        JSONObject json = new JSONObject(decryptDInfo);
        if (json.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
            response.state = json.getInt(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (json.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
            String data = json.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            // Data is kept only when it is non-empty and differs from both sentinel texts.
            // Otherwise response.data keeps whatever JHResponse set.
            if (!TextUtils.isEmpty(data) && !data.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{})) && !data.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                response.data = data;
            }
        }
        if (json.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
            response.msg = json.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        // With state 2 a StateErrorException is thrown, and with state 0 a ServerException is
        // thrown. Any other value, for example state 1, returns the response. If the state key is
        // absent, the state JHResponse was constructed with decides the outcome.
        if (response.state == 2) {
            throw new StateErrorException(response);
        } else if (response.state == 0) {
            throw new ServerException(response);
        } else {
            return response;
        }
    }
}
