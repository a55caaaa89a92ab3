package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult2 {
    public int flag;
    public int code;
    public String message;
    public String data;

    public String getMessage() {
        return this.message;
    }

    public int getFlag() {
        return this.flag;
    }

    public String getData() {
        return this.data;
    }

    public static LoginResult2 fromData(String str) {
        return new LoginResult2(str);
    }

    public LoginResult2(String str) {
        this.flag = 0;
        this.data = str;
    }

    public LoginResult2(int i2, String str) {
        this.flag = 1;
        this.code = i2;
        this.message = str;
    }

    public static LoginResult2 create(int i2, String str) {
        return new LoginResult2(i2, str);
    }

    public int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.flag);
            jSONObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.data);
            jSONObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.code);
            jSONObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.message);
            return jSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
