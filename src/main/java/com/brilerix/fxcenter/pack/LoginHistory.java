package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.core.sdk.SDKData;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 登录记录：每条记录是一个 SavedAccount（userName 账号，password 密码，userId 用户 id，token），
 * 最近登录的在前，存在 SDKData.loginRecords；上次登录的账号另存在 SDKData.userLastLogin
 */
public class LoginHistory {

    public static LinkedList<SavedAccount> loadRecords() {
        LinkedList<SavedAccount> records = new LinkedList<SavedAccount>();
        String saved = SDKData.getLoginRecords();
        if (TextUtils.isEmpty(saved)) {
            return records;
        }
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                SavedAccount record = SavedAccount.fromJson(array.getString(i));
                if (record != null) {
                    records.add(record);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return records;
    }

    public static SavedAccount getLastLogin() {
        return SavedAccount.fromJson(SDKData.getUserLastLogin());
    }

    /**
     * 记下当前登录用户的账号和密码，放到最前面，并记为上次登录
     */
    public static void recordLogin(String user, String pwd) {
        SavedAccount record = new SavedAccount();
        record.setUserName(user);
        record.setPassword(pwd);
        record.setUserId(SDKData.getSdkUserId());
        record.setToken(SDKData.getSdkUserToken());
        LinkedList<SavedAccount> records = loadRecords();
        remove(records, record);
        records.addFirst(record);
        save(records);
        SDKData.setUserLastLogin(SavedAccount.toJsonString(record));
    }

    public static void removeRecord(SavedAccount record) {
        LinkedList<SavedAccount> records = loadRecords();
        remove(records, record);
        save(records);
    }

    /** 去掉同一用户（同一用户 id）的记录 */
    public static void remove(LinkedList<SavedAccount> records, SavedAccount record) {
        Iterator<SavedAccount> iterator = records.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getUserId(), record.getUserId())) {
                iterator.remove();
            }
        }
    }

    public static void save(LinkedList<SavedAccount> records) {
        JSONArray array = new JSONArray();
        for (SavedAccount record : records) {
            String json = SavedAccount.toJsonString(record);
            if (json != null) {
                array.put(json);
            }
        }
        SDKData.setLoginRecords(array.toString());
    }
}
