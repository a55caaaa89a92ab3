/*
 * The login result posted on the Bus by LoginManager when not switching accounts. fromData builds
 * a success with flag 0 that carries the user JSON; create builds a failure with flag 1, an error
 * code and a message. toString writes flag, data, code and message as one JSON object, and
 * JSONObject.put leaves out whichever of data or message is null.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class MGLoginResult {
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

    public static MGLoginResult fromData(String data) {
        return new MGLoginResult(data);
    }

    public MGLoginResult(String data) {
        // A success keeps code 0 and message null.
        this.flag = 0;
        this.data = data;
    }

    public MGLoginResult(int code, String message) {
        // A failure such as create(101, msg) from LoginManager.onFailure; data stays null.
        this.flag = 1;
        this.code = code;
        this.message = message;
    }

    public static MGLoginResult create(int code, String message) {
        return new MGLoginResult(code, message);
    }

    public int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.flag);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.data);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.code);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.message);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // If a put throws, the result falls back to Object's identity string.
            return super.toString();
        }
    }
}
