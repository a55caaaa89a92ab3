/*
 * Result value that holds either a data string (type 0) or an error code with a message (type 1).
 * The static factories choose the constructor, and toString renders all four fields as JSON.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchInfo {

    public String data;

    public int code;

    public String message;

    /**
     * Only the (code, message) constructor sets it to 1; the fields are public and can still be
     * changed afterwards.
     */
    public int type = 0;  // 0 data, 1 code


    /**
     * Leaves code at 0 and message null.
     */
    public SwitchInfo(String data) {
        this.data = data;
    }

    public SwitchInfo(int code, String message) {
        type = 1;
        this.code = code;
        this.message = message;
    }

    public static SwitchInfo fromData(String data){
        return new SwitchInfo(data);
    }

    public static SwitchInfo fromCode(int code, String message){
        return new SwitchInfo(code, message);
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

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        try {
            JSONObject object = new JSONObject();
            // JSONObject.put removes a key whose value is null, so a data result has no message
            // entry and a code result has no data entry; type and code are always written.
            object.put(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ), type);
            object.put(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ), data);

            object.put(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ), code);
            object.put(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ), message);

            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException; it returns Object's default class@hash text.
        return super.toString();
    }

}
