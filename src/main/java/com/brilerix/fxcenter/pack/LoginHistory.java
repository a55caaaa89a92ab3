/*
 * Keeps the saved logins in SDKData as a JSON array whose elements are JSON strings of
 * PaymentInfo. Every change is a read-modify-write of the whole list: loadRecords parses the
 * stored array, remove drops entries with the same user id, and save writes the array back.
 * recordLogin also writes the same record as the last login, which getLastLogin reads without
 * touching the list.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.core.sdk.SDKData;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 登录记录：每条记录是一个 PaymentInfo（userName 账号，password 密码，userId 用户 id，token），
 * 最近登录的在前，存在 SDKData.loginRecords；上次登录的账号另存在 SDKData.userLastLogin
 */
public class LoginHistory {

    public static LinkedList<PaymentInfo> loadRecords() {
        LinkedList<PaymentInfo> records = new LinkedList<PaymentInfo>();
        String saved = SDKData.getLoginRecords();
        // With nothing stored, the result is an empty list, never null.
        if (TextUtils.isEmpty(saved)) {
            return records;
        }
        // If the array is malformed, parsing stops at the bad element and the records read before
        // it are still returned; entries for which PaymentInfo.fromJson gives null are skipped.
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                PaymentInfo record = PaymentInfo.fromJson(array.getString(i));
                if (record != null) {
                    records.add(record);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return records;
    }

    public static PaymentInfo getLastLogin() {
        return PaymentInfo.fromJson(SDKData.getUserLastLogin());
    }

    /**
     * 记下当前登录用户的账号和密码，放到最前面，并记为上次登录
     */
    public static void recordLogin(String user, String pwd) {
        PaymentInfo record = new PaymentInfo();
        record.setUserName(user);
        record.setPassword(pwd);
        // The user id and token are read from SDKData, so they must already hold the new login's
        // values before this is called.
        record.setUserId(SDKData.getSdkUserId());
        record.setToken(SDKData.getSdkUserToken());
        LinkedList<PaymentInfo> records = loadRecords();
        // The same user id is removed first so each user appears only once; logging in again moves
        // that user to the front instead of adding a duplicate.
        remove(records, record);
        records.addFirst(record);
        save(records);
        SDKData.setUserLastLogin(PaymentInfo.toJsonString(record));
    }

    public static void removeRecord(PaymentInfo record) {
        LinkedList<PaymentInfo> records = loadRecords();
        remove(records, record);
        save(records);
    }

    /** 去掉同一用户（同一用户 id）的记录 */
    public static void remove(LinkedList<PaymentInfo> records, PaymentInfo record) {
        Iterator<PaymentInfo> iterator = records.iterator();
        while (iterator.hasNext()) {
            // TextUtils.equals treats two null ids as equal, so a record without a user id removes
            // every stored record that also lacks one.
            if (TextUtils.equals(iterator.next().getUserId(), record.getUserId())) {
                iterator.remove();
            }
        }
    }

    public static void save(LinkedList<PaymentInfo> records) {
        JSONArray array = new JSONArray();
        for (PaymentInfo record : records) {
            String json = PaymentInfo.toJsonString(record);
            // Records that serialise to null are left out of the saved array.
            if (json != null) {
                array.put(json);
            }
        }
        SDKData.setLoginRecords(array.toString());
    }
}
