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
    public Object parse(Type type, Class<?> cls, String str) throws Throwable {
        JHResponse jHResponse = new JHResponse();
        String decryptDInfo = JHEncrypt.decryptDInfo(this.host, StringDecryptor.decodeString(new byte[]{}, new byte[]{}), str.replace(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), ""));
        JHSdkImpl.log.print(StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + decryptDInfo);
        JSONObject jSONObject = new JSONObject(decryptDInfo);
        if (jSONObject.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
            jHResponse.state = jSONObject.getInt(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (jSONObject.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
            String string = jSONObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(string) && !string.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{})) && !string.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                jHResponse.data = string;
            }
        }
        if (jSONObject.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
            jHResponse.msg = jSONObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        int i = jHResponse.state;
        if (i == 2) {
            throw new StateErrorException(jHResponse);
        } else if (i == 0) {
            throw new ServerException(jHResponse);
        } else {
            return jHResponse;
        }
    }
}
