/*
 * Carries the outcome of SDK initialization as a status (ret), a code and a message. It can be
 * built from explicit values, from an OInitEv event or from an ApiResult. toString writes those
 * three fields as JSON, while toSessionJson returns JSON holding only the device id.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.open.event.OInitEv;

import org.json.JSONException;
import org.json.JSONObject;

public class InitResult {
    public static final int RET_SUCCESS = 0;
    public static final int RET_FAIL = 1;
    /**
     * Defaults to success. Only the (code, msg) constructor forces RET_FAIL, while the event and
     * ApiResult constructors copy their source's status.
     */
    public int ret = RET_SUCCESS;
    public int initCode;
    public String initMsg;

    public InitResult() {
    }

    /**
     * Always yields a failure because it goes through the two-argument constructor:
     * fromCodeAndMsg(500, "x") gives ret 1, initCode 500 and initMsg "x".
     */
    public static InitResult fromCodeAndMsg(int code, String msg) {
        return new InitResult(code, msg);
    }

    /**
     * Yields ret RET_SUCCESS, initCode 0 and a null initMsg.
     */
    public static InitResult createEmpty() {
        return new InitResult();
    }

    public InitResult(int code, String msg) {
        ret = RET_FAIL;
        this.initCode = code;
        this.initMsg = msg;
    }

    public InitResult(OInitEv ev) {
        this.ret = ev.getRet();
        this.initCode = ev.getInitCode();
        this.initMsg = ev.getInitMsg();
    }

    public InitResult(ApiResult result) {
        this.ret = result.getStatus();
        this.initCode = result.getCode();
        this.initMsg = result.getMessage();
    }

    public String toSessionJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), DeviceIdProvider.getInstance().getDeviceId());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When building the JSON fails, this returns a decoded fallback string rather than null.
        return StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    }

    public String getInitMsg() {
        return initMsg;
    }

    public int getRet() {
        return ret;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), ret);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), initCode);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), initMsg);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Falls back to Object.toString when building the JSON fails.
        return super.toString();
    }

    public int getInitCode() {
        return initCode;
    }
}
