package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultInfo {
    public int code;

    public String message;

    public ResultInfo(int i2, String str) {
        this.code = i2;
        this.message = str;
    }

    public static ResultInfo success(String str) {
        return new ResultInfo(1, str);
    }

    public static ResultInfo failure(String str) {
        return new ResultInfo(0, str);
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    @Override
    public String toString() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.code);
            jSONObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.message);
            return jSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
