/*
 * Holds the role and server details a game reports, filled through the nested SubmitBuilder and
 * then checked, shown or serialized. The builder starts the numeric fields at -1 and most strings
 * at null, and copies them into a fresh instance on build(). Those -1 and null values later mark a
 * field as not supplied. checkParam gives a single pass or fail answer for the required fields.
 * debugParam sorts missing or invalid required fields into errors and missing optional ones into
 * warnings, then hands both to ParamTips.show. toHash and toString expose the same fourteen values
 * as a string map or as JSON text, with keys from StringDecryptor.decodeString.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.text.TextUtils;

import com.brilerix.fxcenter.framework.view.common.ConfirmDialog;
import com.brilerix.fxcenter.pack.StringDecryptor;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are private and have no setters, so outside code sets them only through
 * SubmitBuilder.build(). An instance made with the implicit constructor instead keeps Java
 * defaults: null strings and 0 numbers, not -1.
 */
public class JHSubmitInfo {
    private String submitRoleId;
    private String submitRoleName;
    private String submitServerId;
    private String submitServerName;
    private String submitParty;
    private String submitExt;
    private String submitType;
    /**
     * These numbers come from the builder's -1 defaults unless a setter was called, which lets
     * debugParam tell an unset value from a real one.
     */
    private int submitVip;
    private int submitRoleLevel;
    private int submitBalance;
    private long submitTimeCreate;

    /**
     * These three optional role attributes are only ever null-checked, never required by
     * checkParam.
     */
    private String roleGender;
    private String roleFightValue;
    private String roleProfession;

    /**
     * Each setter stores its argument and returns the same builder so calls can be chained, and a
     * repeated call to one setter keeps only the last value. Nothing is validated here; validation
     * happens later in checkParam or debugParam on the built object.
     */
    public static class SubmitBuilder {
        private String submitRoleId = null;
        private String submitRoleName = null;
        /**
         * -1 is the "not given" marker that debugParam looks for; passing -1 explicitly to a
         * setter is treated the same way.
         */
        private int submitRoleLevel = -1;
        private String submitServerId = null;
        private String submitServerName = null;
        private int submitBalance = -1;
        private int submitVip = -1;
        /**
         * submitParty and submitType start from a StringDecryptor.decodeString result rather than
         * null, unlike the other strings.
         */
        private String submitParty = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
        private long submitTimeCreate = -1;
        private String submitExt = null;
        private String submitType = StringDecryptor.decodeString(new byte[]{}, new byte[]{});

        private String roleGender = null;
        private String roleFightValue = null;
        private String roleProfession = null;

        public SubmitBuilder() {
        }

        /**
         * Copies every builder field into a new instance, so later setter calls on this builder do
         * not change objects already built. One builder can produce several instances.
         */
        public JHSubmitInfo build() {
            JHSubmitInfo info = new JHSubmitInfo();
            info.submitRoleId = submitRoleId;
            info.submitRoleName = submitRoleName;
            info.submitRoleLevel = submitRoleLevel;
            info.submitServerId = submitServerId;
            info.submitServerName = submitServerName;
            info.submitBalance = submitBalance;
            info.submitVip = submitVip;
            info.submitParty = submitParty;
            info.submitTimeCreate = submitTimeCreate;
            info.submitExt = submitExt;
            info.submitType = submitType;

            info.roleGender = roleGender;
            info.roleFightValue = roleFightValue;
            info.roleProfession = roleProfession;
            return info;
        }

        public SubmitBuilder setRoleFightValue(String fightValue) {
            roleFightValue = fightValue;
            return this;
        }

        public SubmitBuilder setRoleGender(String gender) {
            roleGender = gender;
            return this;
        }

        public SubmitBuilder setRoleProfession(String profession) {
            roleProfession = profession;
            return this;
        }

        public SubmitBuilder submitBalance(int submitBalance) {
            this.submitBalance = submitBalance;
            return this;
        }

        public SubmitBuilder submitExt(String submitExt) {
            this.submitExt = submitExt;
            return this;
        }

        public SubmitBuilder submitParty(String submitParty) {
            this.submitParty = submitParty;
            return this;
        }

        public SubmitBuilder submitRoleId(String submitRoleId) {
            this.submitRoleId = submitRoleId;
            return this;
        }

        public SubmitBuilder submitRoleLevel(int submitRoleLevel) {
            this.submitRoleLevel = submitRoleLevel;
            return this;
        }

        public SubmitBuilder submitRoleName(String submitRoleName) {
            this.submitRoleName = submitRoleName;
            return this;
        }

        public SubmitBuilder submitServerId(String submitServerId) {
            this.submitServerId = submitServerId;
            return this;
        }

        public SubmitBuilder submitServerName(String submitServerName) {
            this.submitServerName = submitServerName;
            return this;
        }

        /**
         * Stored as a long, so the -1 default and any real value share the same field; toHash
         * writes it with String.valueOf.
         */
        public SubmitBuilder submitTimeCreate(long submitTimeCreate) {
            this.submitTimeCreate = submitTimeCreate;
            return this;
        }

        public SubmitBuilder submitType(String submitType) {
            this.submitType = submitType;
            return this;
        }

        public SubmitBuilder submitVip(int submitVip) {
            this.submitVip = submitVip;
            return this;
        }
    }

    /**
     * Every test runs even after one fails, and the result is the AND of all of them. For example,
     * an empty role id alone is enough to return false. Level, balance, VIP and the other optional
     * fields are not looked at here.
     */
    public boolean checkParam() {
        boolean rtn = true;
        if (TextUtils.isEmpty(this.submitRoleId)) {
            rtn = false;
        }
        if (TextUtils.isEmpty(this.submitRoleName)) {
            rtn = false;
        }
        if (TextUtils.isEmpty(this.submitServerId)) {
            rtn = false;
        }
        if (TextUtils.isEmpty(this.submitServerName)) {
            rtn = false;
        }
        // A non-empty type still fails unless it equals one of six accepted values.
        if (TextUtils.isEmpty(this.submitType)) {
            rtn = false;
        } else {
            //submitType的类型
            if (!(this.submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))
                    || this.submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))
                    || this.submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))
                    || this.submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))
                    || this.submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))
                    || this.submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{})))) {
                rtn = false;
            }
        }
        // true only when the four id/name strings are non-empty and the type is one of the
        // accepted values.
        return rtn;
    }

    /**
     * 数据错误提示
     */
    public void debugParam(Activity activity, final ConfirmDialog.ConfirmCallback callback) {
        // LinkedHashMap keeps insertion order, so errors and warnings reach ParamTips.show in the
        // order the checks run below. The error part repeats checkParam's five tests, while the
        // warnings cover fields checkParam ignores.
        LinkedHashMap<String, String> roleErrorInfo = new LinkedHashMap<>();
        LinkedHashMap<String, String> roleWarnInfo = new LinkedHashMap<>();
        if (TextUtils.isEmpty(this.submitRoleId)) {
            roleErrorInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(this.submitRoleName)) {
            roleErrorInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(this.submitServerId)) {
            roleErrorInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(this.submitServerName)) {
            roleErrorInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(this.submitType)) {
            roleErrorInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } else {
            //submitType的类型
            if (!(this.submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))
                    || this.submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))
                    || this.submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))
                    || this.submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))
                    || this.submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))
                    || this.submitType.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{})))) {
                roleErrorInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}),
                        StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            }
        }
        //警告
        if (submitRoleLevel == -1) {
            // Each warning fires only on the exact -1 marker. A level of 0, for instance, produces
            // no warning, and neither does an instance built without the builder, whose numbers
            // start at 0.
            roleWarnInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (submitBalance == -1) {
            roleWarnInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (submitVip == -1) {
            roleWarnInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(this.submitParty)) {
            roleWarnInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        // A second party warning fires when the party equals one specific value; a null party is
        // skipped here because the isEmpty check above already caught it.
        if (this.submitParty != null && this.submitParty.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
            roleWarnInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (submitTimeCreate == -1) {
            roleWarnInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        // These three are checked with == null only, so an empty string passes without a warning,
        // unlike submitExt below, which uses isEmpty.
        if (roleFightValue == null) {
            roleWarnInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (roleGender == null) {
            roleWarnInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (roleProfession == null) {
            roleWarnInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if (TextUtils.isEmpty(submitExt)) {
            roleWarnInfo.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        // Both maps are passed even when empty, and the callback is forwarded untouched, so what
        // the user sees and when callback runs is decided by ParamTips.show.
        ParamTips.show(activity, roleErrorInfo, roleWarnInfo, callback);
    }

    public String getRoleFightValue() {
        return roleFightValue;
    }

    public String getRoleGender() {
        return roleGender;
    }

    public String getRoleProfession() {
        return roleProfession;
    }

    /**
     * Returns -1 when the balance was never set through the builder.
     */
    public int getSubmitBalance() {
        return submitBalance;
    }

    public String getSubmitExt() {
        return submitExt;
    }

    public String getSubmitParty() {
        return submitParty;
    }

    public String getSubmitRoleId() {
        return submitRoleId;
    }

    public int getSubmitRoleLevel() {
        return submitRoleLevel;
    }

    public String getSubmitRoleName() {
        return submitRoleName;
    }

    public String getSubmitServerId() {
        return submitServerId;
    }

    public String getSubmitServerName() {
        return submitServerName;
    }

    public long getSubmitTimeCreate() {
        return submitTimeCreate;
    }

    public String getSubmitType() {
        return submitType;
    }

    public int getSubmitVip() {
        return submitVip;
    }

    /**
     * 转换为HashMap
     */
    public HashMap<String, String> toHash() {
        // Every value is a String, so numbers are turned into text. Null string fields are stored
        // as null values in the map rather than left out.
        HashMap<String, String> lMap = new HashMap<>();
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.submitRoleId);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.submitRoleName);
        // "" + int turns the level into text, e.g. level 35 gives "35" and an unset level gives
        // "-1".
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), "" + this.submitRoleLevel);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.submitServerId);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.submitServerName);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), "" + this.submitBalance);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), "" + this.submitVip);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.submitParty);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), submitExt);
        // String.valueOf gives the same text as "" + value; an unset create time becomes "-1".
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), String.valueOf(submitTimeCreate));
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), roleGender);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), roleFightValue);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), roleProfession);
        lMap.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), submitType);
        return lMap;
    }

    @Override
    public String toString() {
        try {
            // Numbers stay numeric in the JSON, unlike in toHash. On Android, put with a null
            // value removes the key, so null string fields are missing from the JSON text instead
            // of appearing as null.
            JSONObject obj = new JSONObject();
            obj.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.submitRoleId);
            obj.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.submitRoleName);
            obj.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.submitRoleLevel);
            obj.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.submitServerId);
            obj.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.submitServerName);
            obj.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.submitBalance);
            obj.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.submitVip);
            obj.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.submitParty);
            obj.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.submitExt);
            obj.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.submitTimeCreate);
            obj.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.roleGender);
            obj.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.roleFightValue);
            obj.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.roleProfession);
            obj.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), this.submitType);
            return obj.toString();
        } catch (JSONException e) {
            // On a JSONException the method returns the exception's text, not JSON, so callers
            // parsing this output must handle that case.
            e.printStackTrace();
            return e.toString();
        }
    }

}
