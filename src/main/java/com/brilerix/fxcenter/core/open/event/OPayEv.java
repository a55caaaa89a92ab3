/*
 * Immutable payment outcome holding ret and a message. Both factories keep the message, getSucc
 * with ret 0 and getFail with ret 1, and toString gives JSON of the two fields.
 */
package com.brilerix.fxcenter.core.open.event;

import com.brilerix.fxcenter.pack.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 0:成功，1:失败 </p>
 */
public class OPayEv {

    /**
     * 0:成功，1:失败
     */
    private int ret;

    private String payMsg;


    public static OPayEv getFail(String payMsg) {
        return new OPayEv(1, payMsg);
    }

    public static OPayEv getSucc(String payMsg) {
        return new OPayEv(0, payMsg);
    }


    public String getPayMsg() {
        return payMsg;
    }

    public int getRet() {
        return ret;
    }

    /**
     * This single constructor serves both factories, so ret is only ever the 0 or 1 they pass.
     */
    private OPayEv(int ret, String payMsg) {
        this.ret = ret;
        this.payMsg = payMsg;
    }

    @Override
    public String toString() {
        // On a JSONException the trace is printed and Object.toString is the fallback.
        try {
            JSONObject js = new JSONObject();
            js.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), ret);
            js.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), payMsg);
            return js.toString();
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return super.toString();
    }
}
