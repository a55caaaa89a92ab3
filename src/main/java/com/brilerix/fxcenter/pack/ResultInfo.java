/*
 * Carries a numeric code and a message, used as the pay result passed over the bus. failure builds
 * code 1 and success builds code 0. toString renders both fields as a two-key JSON object and
 * falls back to Object.toString if building the JSON fails.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultInfo {
    public int code;

    public String message;

    public ResultInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ResultInfo failure(String message) {
        return new ResultInfo(1, message);
    }

    public static ResultInfo success(String message) {
        return new ResultInfo(0, message);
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
            // With org.json, a null message removes this key, so the output then holds only the
            // code.
            jSONObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.message);
            return jSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
