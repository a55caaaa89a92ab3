/*
 * Builds a one-field JSON string carrying the device ID from DeviceIdProvider; toJson does not use
 * value.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayload {
    public int value = DEFAULT_VALUE;

    public static final int DEFAULT_VALUE = 0;

    public static ReportPayload create() {
        return new ReportPayload();
    }


    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), DeviceIdProvider.getInstance().getDeviceId());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned in place of the JSON when putting the device ID throws.
        return StringDecryptor.decodeString(new byte[]{}, new byte[]{});

    }


}
