/*
 * Builds the body of a request to the annotated event URL from a map of event data. The
 * constructor runs the base constructor and then buildJunSInfo, which fills the inherited jhJson
 * and calls encryptGInfo last. The incoming event type is matched against four known values, and
 * each known type has its own event name. A known type produces a ten-field record. Any other type
 * produces a five-field record with user name, id, two map values and a signature.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import java.util.HashMap;

import org.json.JSONException;

@HttpRequest(builder = RequestBuilder.class, url = "https://ucenter.example/event/index")
public class EventIndexRequest extends BaseRequest {

    /**
     * eventDatas must contain the type key. If that value is null, eventType.equals throws a
     * NullPointerException, which the JSONException catch does not handle, so it escapes the
     * constructor.
     */
    public EventIndexRequest(HashMap<String, String> eventDatas) {
        super();
        buildJunSInfo(eventDatas);
    }


    /**
     * 朝游戏平台发送操作记录
     */
    private void buildJunSInfo(HashMap<String, String> eventDatas) {
        try {

            // An empty name marks an event type outside the four known ones and selects the
            // shorter record below.
            String eventName = "";
            String eventType = eventDatas.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            if (eventType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                eventName = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
            } else if (eventType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                eventName = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
            } else if (eventType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                eventName = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
            } else if (eventType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                eventName = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
            }

            // For a known type, the SDK user name and id are written as returned. With org.json,
            // putting a null value removes the key instead of storing null, and the same applies
            // to missing map entries.
            if (!eventName.equals(""))
            {
                jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
                jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserId());
                jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), eventDatas.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), eventName);
                jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), eventDatas.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), eventDatas.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), eventDatas.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), eventDatas.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), eventDatas.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                // In both branches the signature is written after all other fields.
                jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), buildSign());
            }
            else
            {
                // Only the user name is checked. When it is null, both identity keys are set to
                // empty strings so they are still present in the body.
                if (SDKData.getSdkUserName() == null) {
                    jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), "");
                    jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), "");
                } else {
                    jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
                    jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkUserId());
                }
                // These two map values are copied without checks, so a missing entry simply leaves
                // its key out.
                jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), eventDatas.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), eventDatas.get(StringDecryptor.decodeString(new byte[]{}, new byte[]{})));
                jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), buildSign());
            }

            // Runs on both branches, and only after jhJson is complete.
            encryptGInfo(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));

        } catch (JSONException e) {
            // Only JSON errors are caught. The request object is still created, with whatever
            // fields were written before the failure.
            e.printStackTrace();
        }
    }

}
