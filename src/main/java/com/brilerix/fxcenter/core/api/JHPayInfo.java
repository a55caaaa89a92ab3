/*
 * Holds one payment order built with PayBuilder, then checks it, explains it or flattens it for
 * the SDK. checkParam reports whether the six required fields are set. debugParam collects the
 * missing required fields as errors and five optional ones as warnings, then hands both to
 * ParamTips.show, which either shows a dialog or confirms at once. toHash turns every field into a
 * string map. The class has no setters, so the values fixed at build() stay as they are.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.text.TextUtils;

import com.brilerix.fxcenter.framework.view.common.ConfirmDialog;
import com.brilerix.fxcenter.pack.StringDecryptor;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 支付信息
 */
public class JHPayInfo {
    private String cpOrderId;
    private String productId;
    private String productName;
    private String productDesc;
    private String productPrice;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * An unset level stays -1, and debugParam treats only -1 as missing, so 0 counts as a real
     * level.
     */
    private int roleLevel;
    private String payExt;

    /**
     * Each setter returns the builder for chaining. build copies the current values into a new
     * JHPayInfo, so one builder can produce several orders, and later setter calls do not change
     * orders already built.
     */
    public static class PayBuilder {
        private String cpOrderId = null;
        private String productId = null;
        private String productName = null;
        private String productDesc = null;
        private String productPrice = null;
        private String serverId = null;
        private String serverName = null;
        private String roleId = null;
        private String roleName = null;
        private int roleLevel = -1;
        private String payExt = null;

        public PayBuilder() {
        }

        public JHPayInfo build() {
            JHPayInfo info = new JHPayInfo();
            info.cpOrderId = cpOrderId;
            info.productId = productId;
            info.productName = productName;
            info.productDesc = productDesc;
            info.productPrice = productPrice;
            info.serverId = serverId;
            info.serverName = serverName;
            info.roleId = roleId;
            info.roleName = roleName;
            info.roleLevel = roleLevel;
            info.payExt = payExt;
            return info;
        }

        public PayBuilder cpOrderId(String cpOrderId) {
            this.cpOrderId = cpOrderId;
            return this;
        }

        public PayBuilder productId(String productId) {
            this.productId = productId;
            return this;
        }

        public PayBuilder productName(String productName) {
            this.productName = productName;
            return this;
        }

        public PayBuilder productDesc(String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        public PayBuilder productPrice(String productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public PayBuilder serverId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public PayBuilder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public PayBuilder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public PayBuilder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public PayBuilder roleLevel(int roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public PayBuilder payExt(String payExt) {
            this.payExt = payExt;
            return this;
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as missing. All six checks run without stopping,
     * and any single miss makes the result false. For example, productPrice "" with everything
     * else set gives false.
     */
    public boolean checkParam() {
        boolean rtn = true;
        if (TextUtils.isEmpty(this.cpOrderId)) {
            rtn = false;
        }
        if (TextUtils.isEmpty(this.productId)) {
            rtn = false;
        }
        if (TextUtils.isEmpty(this.productName)) {
            rtn = false;
        }
        if (TextUtils.isEmpty(this.productPrice)) {
            rtn = false;
        }
        if (TextUtils.isEmpty(this.serverId)) {
            rtn = false;
        }
        if (TextUtils.isEmpty(this.roleId)) {
            rtn = false;
        }
        return rtn;
    }

    /**
     * 数据错误提示
     */
    public void debugParam(Activity activity, final ConfirmDialog.ConfirmCallback callback) {
        // LinkedHashMap keeps insertion order, so the dialog lists problems in the order these
        // checks run: errors in field order, then warnings in field order.
        LinkedHashMap<String, String> payErrorInfo = new LinkedHashMap<>();
        LinkedHashMap<String, String> payWarnInfo = new LinkedHashMap<>();
        if (TextUtils.isEmpty(this.cpOrderId)) {
            payErrorInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(this.productId)) {
            payErrorInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(this.productName)) {
            payErrorInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(this.productPrice)) {
            payErrorInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(this.serverId)) {
            payErrorInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(this.roleId)) {
            payErrorInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        //警告
        if (TextUtils.isEmpty(this.productDesc)) {
            payWarnInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(this.serverName)) {
            payWarnInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(this.roleName)) {
            payWarnInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        // The level is an int and cannot be empty, so the builder's -1 default serves as the
        // missing mark.
        if (roleLevel == -1) {
            payWarnInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(this.payExt)) {
            payWarnInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        // The callback runs at once when the log switch is off or both maps are empty; otherwise
        // it is handed to the confirm dialog.
        ParamTips.show(activity, payErrorInfo, payWarnInfo, callback);
    }

    /**
     * 转换为HashMap
     */
    public HashMap<String, String> toHash() {
        // A HashMap keeps no order and accepts null values, so unset string fields go in as null.
        // roleLevel becomes text through "" + int: 10 gives "10", and an unset level gives "-1".
        HashMap<String, String> lMap = new HashMap<>();
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.cpOrderId);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.productId);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.productName);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.productDesc);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.productPrice);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.serverId);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.serverName);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.roleId);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.roleName);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), "" + this.roleLevel);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.payExt);
        return lMap;
    }
}
