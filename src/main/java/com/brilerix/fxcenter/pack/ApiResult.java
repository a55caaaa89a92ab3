/*
 * Holds the outcome of an API call as a status flag, a numeric code and a message, and turns it
 * into a JSON object string in toString. The no-argument constructor sets status to 0 and leaves
 * code at 0 and message null. The two-argument constructor sets status to 1 and stores both
 * values.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {

    public int status;
    public String message;
    public int code;

    public static ApiResult of(int code, String message) {
        return new ApiResult(code, message);
    }

    public static ApiResult empty() {
        return new ApiResult();
    }


    public ApiResult() {
        this.status = 0;
    }

    public ApiResult(int code, String message) {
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
        // If a put throws JSONException, the trace is printed and Object's default string is
        // returned instead of JSON.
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
