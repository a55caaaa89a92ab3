/*
 * Immutable result of a switch, shaped like the login result: getSucc keeps user info with ret 0,
 * and getFail keeps a code and message with ret 1. Fields not set by the chosen constructor stay
 * at 0 or null. toString turns all four fields into one JSON object.
 */
package com.brilerix.fxcenter.core.open.event;

import com.brilerix.fxcenter.pack.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 0:成功，1:失败</p>
 * <p> 失败：失败码，失败信息</p>
 */
public class OSwitchEv {
    /**
    * 0:成功，1:失败
    * */
    private int ret;
    /**
    * 成功的时候回调信息
    * */
    private String userInfo;

    private int switchCode;
    private String switchMsg;

    public static OSwitchEv getFail(int switchCode, String switchMsg) {
        return new OSwitchEv(switchCode, switchMsg);
    }

    public static OSwitchEv getSucc(String userInfo) {
        return new OSwitchEv(userInfo);
    }

    public int getRet() {
        return ret;
    }

    public int getSwitchCode() {
        return switchCode;
    }

    public String getSwitchMsg() {
        return switchMsg;
    }

    public String getUserInfo() {
        return userInfo;
    }

    /**
     * Success path: switchCode remains 0 and switchMsg remains null.
     */
    private OSwitchEv(String userInfo) {
        this.ret = 0;
        this.userInfo = userInfo;
    }

    /**
     * Failure path: userInfo remains null, so readers must check getRet before using it.
     */
    private OSwitchEv(int switchCode, String switchMsg) {
        this.ret = 1;
        this.switchCode = switchCode;
        this.switchMsg = switchMsg;
    }

    @Override
    public String toString() {
        // Null strings are dropped from the JSON because org.json removes a key that is put with
        // null. A JSONException prints its trace and falls back to Object.toString.
        try {
            JSONObject js = new JSONObject();
            js.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), ret);
            js.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), userInfo);
            js.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), switchCode);
            js.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), switchMsg);
            return js.toString();
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return super.toString();
    }
}
