package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(
        url = "https://ucenter.sdk.example/delbind/newverify",
        builder = RequestBuilder.class
)
public class DelBindRequest extends BaseRequest{

    public DelBindRequest(String oldId,String oldToken, String loginType){
        buildJunSInfo(oldId,oldToken,loginType);
    }

    private void buildJunSInfo(String oldId,String oldToken, String loginType)  {
        try {
            jhJson.put(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ), oldId);
            jhJson.put(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ), oldToken);
            jhJson.put(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ), loginType);

            jhJson.put(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ), SDKData.getSdkUserName());
            jhJson.put(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ), SDKData.getSdkUserToken());

            jhJson.put(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ),buildSign(SDKData.getSdkUserName(),oldToken,loginType));

            //G加密
            encryptGInfo(StringDecryptor.decodeString(new byte[] {  }
                       ,new byte[] {  }
                       ));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
