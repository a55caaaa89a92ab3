/*
 * Immutable login outcome: getSucc stores user info with ret 0, and getFail stores a code and
 * message with ret 1. Only the fields of the chosen branch are set, and the rest keep Java
 * defaults of 0 or null. toString serialises all four fields to one JSON object.
 */
package com.brilerix.fxcenter.core.open.event;

import com.brilerix.fxcenter.pack.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 0:成功，1:失败
 * <p> 失败：失败码，失败信息
 */
public class OLoginEv {

    /**
     * 0:成功，1:失败
     */
    private int ret;

    /**
     * 成功的时候回调信息
     */
    private String userInfo;

    private int loginCode;
    private String loginMsg;

    public static OLoginEv getFail(int loginCode, String msg) {
        return new OLoginEv(loginCode, msg);
    }

    public static OLoginEv getSucc(String userInfo) {
        return new OLoginEv(userInfo);
    }

    public int getLoginCode() {
        return loginCode;
    }

    public String getLoginMsg() {
        return loginMsg;
    }

    public int getRet() {
        return ret;
    }

    public String getUserInfo() {
        return userInfo;
    }

    /**
     * On success loginCode stays 0 and loginMsg stays null.
     */
    private OLoginEv(String userInfo) {
        this.ret = 0;
        this.userInfo = userInfo;
    }

    /**
     * On failure userInfo stays null, so readers must branch on getRet first.
     */
    private OLoginEv(int loginCode, String loginMsg) {
        this.ret = 1;
        this.loginCode = loginCode;
        this.loginMsg = loginMsg;
    }

    @Override
    public String toString() {
        // A null userInfo or loginMsg is left out of the JSON, since org.json removes a key that
        // is put with a null value. A JSONException prints its trace and falls back to
        // Object.toString.
        try {
            JSONObject js = new JSONObject();
            js.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), ret);
            js.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), userInfo);
            js.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), loginCode);
            js.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), loginMsg);
            return js.toString();
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return super.toString();
    }
}
