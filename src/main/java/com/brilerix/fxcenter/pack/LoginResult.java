/*
 * Carries a login outcome as a status, a code, a message and a data string, and writes them as a
 * JSON object in toString. It is built as a success holding data, as a failure with a code and
 * message, or copied from an OLoginEv or MGLoginResult. In the last two cases the source's ret or
 * flag value becomes the status without any mapping.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.open.event.OLoginEv;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult {

    /**
     * Only the two direct constructors use these constants; the copying constructors store
     * whatever status the source carries, unchecked.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILURE = 1;

    public int status;
    public String message;
    public String data;
    public int code;

    public static LoginResult ofData(String data) {
        return new LoginResult(data);
    }

    public static LoginResult of(int code, String message) {
        return new LoginResult(code, message);
    }


    /**
     * A success keeps code at 0 and message null.
     */
    public LoginResult(String data) {
        this.status = STATUS_SUCCESS;
        this.data = data;
    }

    /**
     * A failure keeps data null.
     */
    public LoginResult(int code, String message) {
        this.status = STATUS_FAILURE;
        this.code = code;
        this.message = message;
    }

    public LoginResult(OLoginEv ev) {
        this.status = ev.getRet();
        this.code = ev.getLoginCode();
        this.message = ev.getLoginMsg();
        this.data = ev.getUserInfo();
    }

    public LoginResult(MGLoginResult result){
        this.status = result.getFlag();
        this.code = result.getCode();
        this.message = result.getMessage();
        this.data = result.getData();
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

    public String getData() {
        return this.data;
    }

    @Override
    public String toString() {
        // A JSONException from any put prints the trace and falls back to Object's default string.
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), status);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), data);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), code);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), message);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
