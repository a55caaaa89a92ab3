/*
 * Base for signed, encrypted API requests. The constructor fills jhJson with partner id, game id,
 * promotion package, SDK version and request time. Subclasses then add their own entries and a
 * signature, and encryptGInfo adds the encrypted JSON as a single body parameter. time is fixed
 * once when the object is created and is used both in the JSON and in both sign builders, so the
 * signed time and the sent time always match.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.safe.JHEncrypt;
import com.brilerix.fxcenter.framework.utils.EncryptUtils;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求基类: 子类把参数放进 jhJson, 加签名, 再 encryptGInfo 加密成请求体参数
 */
public class BaseRequest extends RequestParams {

    /** 请求参数 */
    public JSONObject jhJson = new JSONObject();

    /** 请求时间(秒), 参与签名 */
    public final String time = (System.currentTimeMillis() / 1000L) + "";

    public BaseRequest() {
        super();
        try {
            // These entries are in place before any subclass constructor body runs. A
            // JSONException is only printed, leaving jhJson with whatever entries were put before
            // it.
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkPartnerID());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkGID());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkReferPkg());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), SDKData.getSdkVer());
            jhJson.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 签名: MD5(合作商ID + 游戏ID + 时间 + AppKey + parts...) 小写
     */
    public String buildSign(String... parts) {
        // Parts are appended with no separator in call order. For example, buildSign(user, phone,
        // code) hashes partnerId+gid+time+appKey+user+phone+code, so swapping parts changes the
        // hash.
        StringBuilder sb = new StringBuilder();
        sb.append(SDKData.getSdkPartnerID())
                .append(SDKData.getSdkGID())
                .append(time)
                .append(SDKData.getSdkAppKey());
        for (String part : parts) {
            sb.append(part);
        }
        return EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase();
    }

    /**
     * 激活签名(无用户): MD5(合作商ID + 游戏ID + 推广包名 + 时间 + AppKey) 小写
     */
    public String buildActiveSign() {
        // Unlike buildSign, the promotion package sits between game id and time, and no extra
        // parts are taken.
        String s = SDKData.getSdkPartnerID() + SDKData.getSdkGID() + SDKData.getSdkReferPkg() + time + SDKData.getSdkAppKey();
        return EncryptUtils.encryptMD5ToString(s).toLowerCase();
    }

    /**
     * 加密 getJunSInfo(), 作为请求体参数 key 发送
     */
    public void encryptGInfo(String key) {
        // The encrypted string is computed at this call. Every jhJson entry, including the
        // signature, must already be in place, because entries added later are not sent.
        addBodyParameter(key, JHEncrypt.encryptInfo(getJunSInfo()));
    }

    /** 要加密发送的参数 */
    public String getJunSInfo() {
        return jhJson.toString();
    }
}
