/*
 * Holds one server reply. The parser class named in @HttpResponse fills the public state, data and
 * msg fields, and toString renders them back as a JSON object.
 */
package com.brilerix.fxcenter.core.http;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpResponse;
import com.brilerix.fxcenter.pack.JsonResponseParser;
import com.brilerix.fxcenter.pack.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回: state(0 失败, 2 状态错误, 其它成功), data(JSON 字符串), msg
 */
@HttpResponse(parser = JsonResponseParser.class)
public class JHResponse {

    public int state;

    public String data;

    public String msg;

    @Override
    public String toString() {
        // org.json drops a key whose value is null, so a null data or msg is left out. If building
        // the JSON throws, Object's default form is returned instead.
        try {
            JSONObject js = new JSONObject();
            js.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), state);
            js.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), data);
            js.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), msg);
            return js.toString();
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return super.toString();
    }
}
