package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 支付信息
 */
public class PaymentInfo {
    public String         orderId;                                // 订单号
    public String         productName;                            // 产品名称
    public String         payAmount;                              // 金额
    public String         extraData;                              // ext 扩展数据
    public String         callbackUrl;                            // 回调地址
    public int            payType = 2;                            // 支付方式

    public static String toJsonString(PaymentInfo paymentInfo) {
        if (paymentInfo == null
                || TextUtils.isEmpty(paymentInfo.getProductName())
                || TextUtils.isEmpty(paymentInfo.getOrderId())
                || TextUtils.isEmpty(paymentInfo.getPayAmount())
                || TextUtils.isEmpty(paymentInfo.getExtraData())) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), paymentInfo.getOrderId());
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), paymentInfo.getProductName());
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), paymentInfo.getPayAmount());
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), paymentInfo.getExtraData());
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), paymentInfo.getPayType());

            if (!TextUtils.isEmpty(paymentInfo.getCallbackUrl())) {
                jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), paymentInfo.getCallbackUrl());
            }

            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static JSONObject toJsonObject(PaymentInfo paymentInfo) {
        if (paymentInfo == null || TextUtils.isEmpty(paymentInfo.getProductName())
                || TextUtils.isEmpty(paymentInfo.getOrderId())
                || TextUtils.isEmpty(paymentInfo.getPayAmount())
                || TextUtils.isEmpty(paymentInfo.getExtraData())) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), paymentInfo.getOrderId());
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), paymentInfo.getProductName());
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), paymentInfo.getPayAmount());
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), paymentInfo.getExtraData());

            if (!TextUtils.isEmpty(paymentInfo.getCallbackUrl())) {
                jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), paymentInfo.getCallbackUrl());
            }
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), paymentInfo.getPayType());
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getPayAmount() {
        return payAmount;
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), orderId);
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), productName);
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), payType);

            if (!TextUtils.isEmpty(payAmount)) {
                jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), payAmount);
            }

            if (!TextUtils.isEmpty(extraData)) {
                jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), extraData);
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

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCallbackUrl(String backUrl) {
        callbackUrl = backUrl;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }


    public static PaymentInfo fromJson(String dattaJson) {
        if (TextUtils.isEmpty(dattaJson)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(dattaJson);
            PaymentInfo paymentInfo = new PaymentInfo();
            paymentInfo.orderId = jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            paymentInfo.productName = jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            paymentInfo.payAmount = jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            paymentInfo.extraData = jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));

            if (jsonObject.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                paymentInfo.payType = jsonObject.getInt(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
            if (jsonObject.has(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                paymentInfo.callbackUrl = jsonObject.getString(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }

            if (!TextUtils.isEmpty(paymentInfo.getProductName()) && !TextUtils.isEmpty(paymentInfo.getPayAmount())
                    && !TextUtils.isEmpty(paymentInfo.getOrderId())) {
                return paymentInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
