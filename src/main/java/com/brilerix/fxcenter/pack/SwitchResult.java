/*
 * Outcome of an account switch in one of two shapes. The userInfo constructor marks success and
 * carries only user info. The (code, msg) constructor marks failure and carries a switch code and
 * message. The SwitchInfo and OSwitchEv constructors copy all four fields from their source, so
 * status can be any value that source holds, not only 0 or 1. toString writes status, userInfo,
 * switchCode and switchMsg as a JSON object and falls back to Object.toString when building it
 * throws.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.open.event.OSwitchEv;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchResult {

    public int switchCode;
    public String switchMsg;
    public String userInfo;
    public int status;

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILURE = 1;

    public SwitchResult(String userInfo) {
        this.status = STATUS_SUCCESS;
        this.userInfo = userInfo;
    }

    public static SwitchResult ofUserInfo(String userInfo) {
        return new SwitchResult(userInfo);
    }

    public static SwitchResult ofSwitch(int code, String msg) {
        return new SwitchResult(code, msg);
    }

    public int getStatus() {
        return status;
    }

    public SwitchResult(int code, String msg) {
        this.status = STATUS_FAILURE;
        this.switchCode = code;
        this.switchMsg = msg;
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

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), status);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), userInfo);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), switchCode);
            json.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), switchMsg);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    /**
     * Status comes from the info's type rather than a fixed constant.
     */
    public SwitchResult(SwitchInfo result) {
        this.status = result.getType();
        this.switchCode = result.getCode();
        this.switchMsg = result.getMessage();
        this.userInfo = result.getData();
    }

    /**
     * Status comes from the event's ret value, copied unchanged.
     */
    public SwitchResult(OSwitchEv event) {
        this.status = event.getRet();
        this.switchCode = event.getSwitchCode();
        this.switchMsg = event.getSwitchMsg();
        this.userInfo = event.getUserInfo();
    }
}
