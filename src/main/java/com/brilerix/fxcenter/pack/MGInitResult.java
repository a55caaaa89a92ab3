package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class MGInitResult {

    public int status;
    public String message;
    public int code;

    public static MGInitResult of(int code, String message) {
        return new MGInitResult(code, message);
    }

    public static MGInitResult empty() {
        return new MGInitResult();
    }


    public MGInitResult() {
        this.status = 0;
    }

    public MGInitResult(int code, String message) {
        this.status = 1;
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public int getStatus() {
        return this.status;
    }

    public int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), status);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), code);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), message);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
