/*
 * Carries the outcome of an initialisation as an immutable value built only through two factories:
 * getSucc sets ret to 0, and getFail sets ret to 1 and keeps a code and message. toString renders
 * all three fields as a JSON object.
 */
package com.brilerix.fxcenter.core.open.event;

import com.brilerix.fxcenter.pack.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 0:成功，1:失败 </p>
 * <p> 失败：失败码，失败信息 </p>
 */
public class OInitEv {
    /**
    * 0:成功，1:失败
    * */
    private int ret;
    private int initCode;
    private String initMsg;

    /**
     * Failure result: ret becomes 1 and the given code and message are stored as passed, including
     * a null message.
     */
    public static OInitEv getFail(int initCode, String msg) {
        return new OInitEv(initCode, msg);
    }

    public static OInitEv getSucc() {
        return new OInitEv();
    }

    public int getInitCode() {
        return initCode;
    }

    public String getInitMsg() {
        return initMsg;
    }

    public int getRet() {
        return ret;
    }

    /**
     * Success leaves initCode at 0 and initMsg null, so callers should check getRet before reading
     * them.
     */
    private OInitEv() {
        this.ret = 0;
    }

    private OInitEv(int initCode, String initMsg) {
        this.ret = 1;
        this.initCode = initCode;
        this.initMsg = initMsg;
    }

    @Override
    public String toString() {
        // If building the JSON throws, the stack trace is printed and Object's default string is
        // returned instead.
        try {
            JSONObject js = new JSONObject();
            js.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), ret);
            js.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), initCode);
            js.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), initMsg);
            return js.toString();
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return super.toString();
    }
}
