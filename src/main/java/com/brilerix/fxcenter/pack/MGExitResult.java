/*
 * A result object with two shapes. The no-argument constructor or createEmpty builds a success
 * with status 0 and a decoded default message; the (code, description) constructor or create
 * builds a failure with status 1. toString writes all four fields as one JSON object, and
 * JSONObject.put leaves out whichever of message or description is null for that shape.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

/**********************************************************************
 * 描 述：    返回结果
 **********************************************************************/
public class MGExitResult {

    public static final String defaultMessage = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    
    /**
     * 操作结果状态
     */
    public int status;

    /**
     * 结果返回信息
     */
    public String message;

    /**
     * 错误码
     */
    public int code;

    /**
     * 错误描述
     */
    public String description;

    public static MGExitResult create(int code, String description) {
        return new MGExitResult(code, description);
    }

    public static MGExitResult createEmpty() {
        return new MGExitResult();
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }
    
    public int getStatus() {
        return status;
    }
    
    @Override
    public String toString(){
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.status);
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.message);
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.code);
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.description);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // If a put throws, the result falls back to Object's identity string.
            return super.toString();
        }
    }
    
    public int getCode() {
    	return code;
    }

    public MGExitResult(int code, String description) {
        // status 1 marks a failure; message stays null.
        this.status = 1;
        this.code = code;
        this.description = description;
    }

    public MGExitResult() {
        // status 0 marks a success; code stays 0 and description null.
        this.status = 0;
        this.message = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    }
}
