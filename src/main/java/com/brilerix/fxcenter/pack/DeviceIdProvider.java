/*
 * Produces and remembers device identifiers for the app: OAID, IMEI, MAC, Android ID, a random
 * UUID and a combined MD5 device ID. Each value is first looked up in one shared preferences
 * store, where it is kept under its own key through JHEncrypt. On a miss, it is read from the
 * device through DeviceIdentifier or DeviceUtils and written back. When a source yields nothing
 * usable, the per-identifier getters store placeholderId as a sentinel, so later calls answer
 * empty without probing again. init must run before any getter that reads context, and it also
 * starts an asynchronous OAID fetch whose result is saved for later reads.
 */
package com.brilerix.fxcenter.pack;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.safe.JHEncrypt;
import com.brilerix.fxcenter.framework.utils.DeviceUtils;
import com.brilerix.fxcenter.framework.utils.EncryptUtils;
import com.brilerix.fxcenter.framework.utils.SPUtils;

import java.util.UUID;

public class DeviceIdProvider {
    public static final String spareKey = StringDecryptor.decodeString(
            new byte[]{},
            new byte[]{}
    );
    // MAC地址KEY
    public static final String macKey = StringDecryptor.decodeString(
            new byte[]{},
            new byte[]{}
    );
    // IMEI KEY
    public static final String imeiKey = StringDecryptor.decodeString(
            new byte[]{},
            new byte[]{}
    );
    // ANDROID_ID KEY
    public static final String androidIdKey = StringDecryptor.decodeString(
            new byte[]{},
            new byte[]{}
    );
    // FallbackId KEY
    public static final String fallbackIdKey = StringDecryptor.decodeString(
            new byte[]{},
            new byte[]{}
    );
    // MD5的KEY
    public static final String md5Key = StringDecryptor.decodeString(
            new byte[]{},
            new byte[]{}
    );
    // OAID的KEY
    public static final String oaidKey = StringDecryptor.decodeString(
            new byte[]{},
            new byte[]{}
    );
    // UUID的KEY
    public static final String uuidKey = StringDecryptor.decodeString(
            new byte[]{},
            new byte[]{}
    );
    // 唯一性key
    public static final String placeholderId = StringDecryptor.decodeString(
            new byte[]{},
            new byte[]{}
    );

    /**
     * Application context set by init and null until then, so getOaid, getDeviceId, getImeiId and
     * getAndroidIdValue need init to have run first.
     */
    public Context context;
    /**
     * Shared store for every persisted identifier, created at class load, so it exists before any
     * instance does.
     */
    public final static SPUtils prefs = SPUtils.getInstance(StringDecryptor.decodeString(
            new byte[]{},
            new byte[]{}
    ));
    // 缓存ID
    public static String cachedId = StringDecryptor.decodeString(
            new byte[]{},
            new byte[]{}
    );

    public static void setCachedId(String id) {
        cachedId = id;
    }

    public static String getCachedId() {
        return cachedId;
    }

    // 单例模式
    public static class SingletonHolder {
        /**
         * Built when the holder class is first touched, which the JVM does once, so every
         * getInstance call returns this same object.
         */
        public static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

        public static DeviceIdProvider getInstance() {
            return INSTANCE;
        }
    }

    public static DeviceIdProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 初始化
     */
    public void init(Application context) {
        this.context = context.getApplicationContext();
        // 注册DeviceIdentifier
        DeviceIdentifier.register(context);
        // 本地OAID不是唯一性Key时调用异步线程获取
        if (TextUtils.isEmpty(getSavedOaid()) || !placeholderId.equals(getSavedOaid())) {
            // The async fetch is skipped only when the stored OAID is non-empty and equals
            // placeholderId; an empty store or any real OAID still triggers a refresh.
            DeviceID.getOAID(context, new IGetter() {
                @Override
                public void onOAIDGetComplete(String oaid) {
                    // A result is saved only when it is non-empty and isValid finds a usable
                    // character. Errors are ignored, leaving the stored value unchanged.
                    if (!TextUtils.isEmpty(oaid) && isValid(oaid)) {
                        persistOaid(oaid);
                    }
                }

                @Override
                public void onOAIDGetError(Exception error) {

                }
            });
        }
    }

    /**
     * Checks run in order: a stored sentinel answers empty, and a stored OAID is returned.
     * Otherwise a synchronous DeviceIdentifier read is saved if valid; if not, the sentinel is
     * saved so later calls skip the read.
     */
    public String getOaid() {
        // 判断本地存储OAID
        if (placeholderId.equals(getSavedOaid())) {
            return "";
        }
        if (!TextUtils.isEmpty(getSavedOaid())) {
            return getSavedOaid();
        }
        // 没有找到OAID本地存储，直接获取
        String oaid = DeviceIdentifier.getOAID(this.context);
        // 存储OAID
        if (!TextUtils.isEmpty(oaid) && isValid(oaid)) {
            saveOaid(oaid);
            return oaid;
        } else {
            // 启用唯一性Key
            saveOaid(placeholderId);
            // Yields an empty string for any non-null placeholderId, so the caller sees no OAID
            // while the sentinel stays stored.
            return placeholderId.equals(placeholderId) ? "" : placeholderId;
        }
    }

    /**
     * Generated once and then reused: a random UUID goes through hashReversed (suffix, reverse,
     * MD5) and is hashed by MD5 again. The lowercase result is stored and returned on every later
     * call.
     */
    public String getUuidId() {
        if (!TextUtils.isEmpty(getUuid())) {
            return getUuid();
        }

        String uuid = hashReversed(UUID.randomUUID().toString());
        uuid = EncryptUtils.encryptMD5ToString(uuid).toLowerCase();
        setUuid(uuid);
        return uuid;
    }

    public void updateFallbackId(String fallbackId) {
        setFallbackId(fallbackId);
    }

    public String getStoredFallbackId() {
        return getFallbackId();
    }

    /**
     * The ID is the lowercase MD5 of the first usable source, tried in this order: stored OAID,
     * freshly read OAID, IMEI, Android ID, and finally a random UUID. Each new result overwrites
     * the stored MD5.
     */
    public String getDeviceId() {
        if (!TextUtils.isEmpty(getMd5())) {
            // Outside the SDK's first activation, the stored MD5 is returned as is. During it, the
            // stored MD5 is kept only if it equals the MD5 of the saved OAID. For example, if
            // init's async fetch saved a different OAID, the hashes differ and the code below
            // recomputes from the new OAID.
            if (!SDKData.getSdkFirstActive()) {
                return getMd5();
            }
            if (!TextUtils.isEmpty(getSavedOaid())) {
                String oaid = EncryptUtils.encryptMD5ToString(getSavedOaid()).toLowerCase();
                if (getMd5().equals(oaid)) {
                    return getMd5();
                }
            }
        }

        // The sentinel is excluded, so a missing OAID is never hashed into the ID.
        if (!TextUtils.isEmpty(getSavedOaid()) && !placeholderId.equals(getSavedOaid())) {
            String md5 = EncryptUtils.encryptMD5ToString(getSavedOaid()).toLowerCase();
            setMd5(md5);
            return md5;
        }

        // 重新获取
        String oaid = DeviceIdentifier.getOAID(this.context);
        // A fresh valid OAID is stored first, so the next call takes the stored-OAID branch above.
        if (!TextUtils.isEmpty(oaid) && isValid(oaid)) {
            // 存储OAID
            saveOaid(oaid);
            String md5 = EncryptUtils.encryptMD5ToString(getSavedOaid()).toLowerCase();
            setMd5(md5);
            return md5;
        }

        // The IMEI read is wrapped because it may throw; any exception is printed and the chain
        // moves on to Android ID.
        try {
            String imei = DeviceIdentifier.getIMEI(context);
            if (!TextUtils.isEmpty(imei) && !imei.equals(StringDecryptor.decodeString(
                    new byte[]{},
                    new byte[]{}
            ))) {
                String md5 = EncryptUtils.encryptMD5ToString(imei).toLowerCase();
                setMd5(md5);
                return md5;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String androidId = DeviceIdentifier.getAndroidID(context);
        if (!TextUtils.isEmpty(androidId)) {
            String md5 = EncryptUtils.encryptMD5ToString(androidId).toLowerCase();
            setMd5(md5);
            return md5;
        }

        // Last resort, a random value. When the stored MD5 fails the first-activation check and no
        // other source exists, each call lands here and stores a new one.
        String randomId = hashReversed(UUID.randomUUID().toString());
        String md5 = EncryptUtils.encryptMD5ToString(randomId).toLowerCase();
        setMd5(md5);
        return md5;
    }

    /**
     * Follows the same cache-then-probe steps as getOaid. Only a DeviceUtils value that passes
     * isMacAddress is stored; anything else stores the sentinel.
     */
    public String getMacId() {
        // 从本地读取
        if (placeholderId.equals(getMac())) {
            return "";
        }
        // 存在直接返回
        if (!TextUtils.isEmpty(getMac())) {
            return getMac();
        }

        // 直接获取
        String mac = DeviceUtils.getMacAddress();
        // 是有效MAC地址时存储
        if (isMacAddress(mac)) {
            // 存储
            setMac(mac);
            return mac;
        }

        // 启用唯一性Key
        setMac(placeholderId);
        return placeholderId.equals(placeholderId) ? "" : placeholderId;
    }

    /**
     * Unlike getDeviceId, a rejected or failing IMEI read stores placeholderId, so the device is
     * not queried again on later calls.
     */
    public String getImeiId() {
        // 从本地读取
        if (placeholderId.equals(getImei())) {
            return "";
        }
        // 存在直接返回
        if (!TextUtils.isEmpty(getImei())) {
            return getImei();
        }

        // 不存在时获取
        try {
            // 直接获取
            String result = DeviceIdentifier.getIMEI(this.context);
            // 若结果有效则存储并返回
            if (!TextUtils.isEmpty(result) && !result.equals(StringDecryptor.decodeString(
                    new byte[]{},
                    new byte[]{}
            ))) {
                setImei(result);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 启用唯一性Key
        setImei(placeholderId);
        return placeholderId.equals(placeholderId) ? "" : placeholderId;
    }

    /**
     * Any non-empty Android ID is accepted without further checks; only an empty read falls back
     * to the sentinel.
     */
    public String getAndroidIdValue() {
        // 从本地读取
        if (placeholderId.equals(getAndroidId())) {
            return "";
        }
        // 存在直接返回
        if (!TextUtils.isEmpty(getAndroidId())) {
            return getAndroidId();
        }

        // 获取
        String androidId = DeviceIdentifier.getAndroidID(this.context);
        if (!TextUtils.isEmpty(androidId)) {
            setAndroidId(androidId);
            return androidId;
        }

        // 启用唯一性Key
        setAndroidId(placeholderId);
        return placeholderId.equals(placeholderId) ? "" : placeholderId;
    }

    /**
     * 读取存储的UUID
     */
    public final String getUuid() {
        // An empty result here means no UUID has been stored yet, which is what makes getUuidId
        // generate one.
        return JHEncrypt.decryptInfo(prefs.getString(uuidKey));
    }

    /**
     * 储存UUID
     */
    public final void setUuid(String uuid) {
        prefs.put(uuidKey, JHEncrypt.encryptInfo(uuid));
    }

    /**
     * Appends a fixed decoded suffix, reverses the whole string and returns the lowercase MD5 of
     * that. The same input always gives the same output, and a random UUID input gives a
     * random-looking hash.
     */
    public static String hashReversed(String input) {
        String reversed = new StringBuilder(input + StringDecryptor.decodeString(
                new byte[]{},
                new byte[]{}
        )).reverse().toString();
        return EncryptUtils.encryptMD5ToString(reversed).toLowerCase();
    }

    // MAC地址相关方法
    public final void setMac(String mac) {
        // Each setter and getter pair below shares one key, with encryptInfo on write and
        // decryptInfo on read. The two must stay paired for a read to return what was written.
        prefs.put(macKey, JHEncrypt.encryptInfo(mac));
    }

    public final String getMac() {
        return JHEncrypt.decryptInfo(prefs.getString(macKey));
    }

    // IMEI相关方法
    public final void setImei(String imei) {
        prefs.put(imeiKey, JHEncrypt.encryptInfo(imei));
    }

    public final String getImei() {
        return JHEncrypt.decryptInfo(prefs.getString(imeiKey));
    }

    // AndroidId相关方法
    public final void setAndroidId(String androidId) {
        prefs.put(androidIdKey, JHEncrypt.encryptInfo(androidId));
    }

    public final String getAndroidId() {
        return JHEncrypt.decryptInfo(prefs.getString(androidIdKey));
    }

    // Fallback相关方法
    public final void setFallbackId(String fallbackId) {
        prefs.put(fallbackIdKey, JHEncrypt.encryptInfo(fallbackId));
    }

    public final String getFallbackId() {
        return JHEncrypt.decryptInfo(prefs.getString(fallbackIdKey));
    }

    // MD5相关方法
    public final void setMd5(String md5) {
        prefs.put(md5Key, JHEncrypt.encryptInfo(md5));
    }

    public final String getMd5() {
        return JHEncrypt.decryptInfo(prefs.getString(md5Key));
    }

    // OAID相关方法
    public static void saveOaid(String oaid) {
        prefs.put(oaidKey, JHEncrypt.encryptInfo(oaid));
    }

    public static String getSavedOaid() {
        return JHEncrypt.decryptInfo(prefs.getString(oaidKey));
    }

    public static void persistOaid(String oaid) {
        saveOaid(oaid);
    }

    public static boolean isValid(String oaid) {
        return hasMeaningfulChars(oaid);
    }

    public static boolean hasMeaningfulChars(String value) {
        if (value == null || value.equals("")) {
            return false;
        }

        // Splitting on the empty pattern yields one string per character. The loop sets the flag
        // once any character differs from both decoded values, so a value made only of those two
        // characters returns false.
        String[] chars = value.split("");
        boolean hasMeaningful = false;
        for (String ch : chars) {
            if (!ch.equals(StringDecryptor.decodeString(
                    new byte[]{},
                    new byte[]{}
            )) && !ch.equals(StringDecryptor.decodeString(
                    new byte[]{},
                    new byte[]{}
            ))) {
                hasMeaningful = true;
            }
        }
        return hasMeaningful;
    }

    public static boolean isMacAddress(String mac) {
        if (mac == null || mac.equals("")) {
            return false;
        }

        // Null and empty input were already rejected above.
        String regex = StringDecryptor.decodeString(
                new byte[]{},
                new byte[]{}
        );
        // String.matches requires the whole value to fit the pattern, not just a part of it.
        return mac.matches(regex);
    }
}
