/*
 * Holds a payment outcome as a numeric code and a message. It is built directly, through the
 * success/failure factories (codes 0 and 1), or copied from an OPayEv event or a ResultInfo.
 * toString writes both fields as a JSON object and falls back to Object.toString if building the
 * JSON throws.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.open.event.OPayEv;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResult {
    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;
    public int code;
    public String message;

    public PayResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static PayResult failure(String message) {
        return new PayResult(FAILURE, message);
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public static PayResult success(String message) {
        return new PayResult(SUCCESS, message);
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), code);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), message);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    /**
     * The event's ret value is copied unchanged, so code holds whatever the event carries, not
     * only SUCCESS or FAILURE.
     */
    public PayResult(OPayEv event) {
        this.code = event.getRet();
        this.message = event.getPayMsg();
    }

    public PayResult(ResultInfo result) {
        this.code = result.getCode();
        this.message = result.getMessage();
    }
}
