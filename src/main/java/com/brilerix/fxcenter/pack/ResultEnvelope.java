/*
 * Result wrapper with two shapes. empty() marks success with a preset message and leaves code and
 * data unset. of(code, data) marks failure with that code and data and leaves message null.
 * toString writes status, message, code and data as JSON, and org.json's put drops a key whose
 * value is null.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultEnvelope {
    public int status;
    public String message;
    public int code;
    public String data;

    public static final int STATUS_SUCCESS = 0;
    /**
     * Not read anywhere in this class.
     */
    public static final String defaultText = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    public static final int STATUS_FAILURE = 1;

    public ResultEnvelope() {
        this.status = STATUS_SUCCESS;
        this.message = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    }

    public static ResultEnvelope of(int code, String data) {
        return new ResultEnvelope(code, data);
    }

    public static ResultEnvelope empty() {
        return new ResultEnvelope();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), status);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), message);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), code);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), data);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    public int getStatus() {
        return status;
    }

    /**
     * Failure shape: message stays null here, unlike the no-arg constructor.
     */
    public ResultEnvelope(int code, String data) {
        this.status = STATUS_FAILURE;
        this.code = code;
        this.data = data;
    }
}
