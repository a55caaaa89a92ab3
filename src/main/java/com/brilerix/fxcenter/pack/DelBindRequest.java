/*
 * Builds the request body for a phone-rebinding verification call. The constructor fills the
 * inherited jhJson with the new phone number, both verification codes, the stored SDK user name
 * and token, and a sign, then calls encryptGInfo with a decoded key. The @HttpRequest annotation
 * supplies the target URL and the RequestBuilder class.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(
        url = "https://ucenter.sdk.example/delbind/newverify",
        builder = RequestBuilder.class
)
public class DelBindRequest extends BaseRequest{

    public DelBindRequest(String newPhone,String oldPhoneCode, String newPhoneCode){
        buildJunSInfo(newPhone,oldPhoneCode,newPhoneCode);
    }

    /**
     * Every JSON key is decoded at runtime by StringDecryptor, so no key name appears as plain
     * text in this method.
     */
    private void buildJunSInfo(String newPhone,String oldPhoneCode, String newPhoneCode)  {
        try {
            jhJson.put(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ), newPhone);
            jhJson.put(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ), oldPhoneCode);
            jhJson.put(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ), newPhoneCode);

            jhJson.put(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ), SDKData.getSdkUserName());
            jhJson.put(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ), SDKData.getSdkUserToken());

            // The sign is built from the user name and the two codes only; the new phone number
            // and the token are not passed to buildSign.
            jhJson.put(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ),buildSign(SDKData.getSdkUserName(),oldPhoneCode,newPhoneCode));

            //G加密
            encryptGInfo(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ));
        } catch (JSONException e) {
            // A JSONException is only printed and the constructor still returns, leaving jhJson
            // with just the keys put before the failure.
            e.printStackTrace();
        }
    }
}
