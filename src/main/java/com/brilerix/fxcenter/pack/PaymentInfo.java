/*
 * Holds an account's user name, id, password, token, callback URL and pay type, and converts them
 * to and from JSON. toJsonString and toJsonObject return null unless id, name, password and token
 * are all non-empty, and they write the same keys. fromJson reads those keys back. toString writes
 * a looser form that leaves out an empty password, token or callback URL, and it never returns
 * null.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 登录记录
 */
public class PaymentInfo {
    public String         userName;                               // 账号
    public String         userId;                                 // 用户 id
    public String         password;                               // 密码
    public String         token;                                  // token
    public String         callbackUrl;                            // 回调地址
    /**
     * Used when no pay type is set, including when fromJson finds no pay-type key.
     */
    public int            payType = 2;                            // 支付方式

    /**
     * Returns null when the account is null, when any of the four required fields is empty, or
     * when JSON building fails.
     */
    public static String toJsonString(PaymentInfo account) {
        if (account == null
                || TextUtils.isEmpty(account.getUserId())
                || TextUtils.isEmpty(account.getUserName())
                || TextUtils.isEmpty(account.getPassword())
                || TextUtils.isEmpty(account.getToken())) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), account.getUserName());
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), account.getUserId());
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), account.getPassword());
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), account.getToken());
            // The pay type is always written, even when it still has its default of 2.
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), account.getPayType());

            // The callback URL is optional. When it is empty the key is left out, and fromJson
            // then leaves the field null.
            if (!TextUtils.isEmpty(account.getCallbackUrl())) {
                jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), account.getCallbackUrl());
            }

            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Applies the same checks and keys as toJsonString but returns the JSONObject itself. The pay
     * type is written after the callback URL here, which does not change which keys are present.
     */
    public static JSONObject toJsonObject(PaymentInfo account) {
        if (account == null || TextUtils.isEmpty(account.getUserId())
                || TextUtils.isEmpty(account.getUserName())
                || TextUtils.isEmpty(account.getPassword())
                || TextUtils.isEmpty(account.getToken())) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), account.getUserName());
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), account.getUserId());
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), account.getPassword());
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), account.getToken());

            if (!TextUtils.isEmpty(account.getCallbackUrl())) {
                jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), account.getCallbackUrl());
            }
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), account.getPayType());
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getUserName() {
        return userName;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), userName);
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), userId);
            // payType is a primitive, so it always appears, for example as 2 on a fresh instance.
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), payType);

            if (!TextUtils.isEmpty(password)) {
                jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), password);
            }

            if (!TextUtils.isEmpty(token)) {
                jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), token);
            }

            if (!TextUtils.isEmpty(callbackUrl)) {
                jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), callbackUrl);
            }
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCallbackUrl(String backUrl) {
        callbackUrl = backUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    /**
     * Returns null for empty input, unparsable JSON, a missing required key, or a missing id,
     * password or name.
     */
    public static PaymentInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            PaymentInfo account = new PaymentInfo();
            // getString throws JSONException when any of these four keys is absent, and the catch
            // below turns that into a null result.
            account.userName = jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            account.userId = jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            account.password = jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            account.token = jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));

            // Both keys are optional. When the pay-type key is absent, the default of 2 is kept.
            if (jsonObject.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                account.payType = jsonObject.getInt(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            if (jsonObject.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                account.callbackUrl = jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }

            // The token must be present as a key but may be empty. Such an account is returned
            // here, yet toJsonString and toJsonObject return null for it.
            if (!TextUtils.isEmpty(account.getUserId()) && !TextUtils.isEmpty(account.getPassword())
                    && !TextUtils.isEmpty(account.getUserName())) {
                return account;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
