/*
 * Builds a read-only snapshot of SDK settings from a properties file in the app's assets. The
 * package id can be overridden by a marker entry inside the installed APK. The constructor loads
 * the file, resolves each field with its fallbacks, and throws RuntimeException when the file, the
 * game id or the partner id is missing. getChannelMsg opens the APK at the application's sourceDir
 * as a zip and scans its entry names. toString writes the three ids plus one fixed pair as JSON.
 */
package com.brilerix.fxcenter.core.sdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.brilerix.fxcenter.framework.common.JHUtils;
import com.brilerix.fxcenter.pack.StringDecryptor;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKConfig {
    /**
     * Path passed to JHUtils.readAssetsConfig, formed from two decoded segments joined by the
     * platform file separator.
     */
    private final static String CONFIG_FILE_NAME = StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + File.separator + StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    private Properties properties;
    private String gameId;
    private String partnerId;
    private String pkgId;
    private boolean isLand;
    private String kfQQ;
    private String userAgree;
    private String userPrivacy;

    private final Context ctx;
    private SDKConfig(Context context) {
        properties = JHUtils.readAssetsConfig(context, CONFIG_FILE_NAME);
        ctx = context;
        // A null result aborts construction, so no instance exists without loaded properties.
        if(properties == null) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        gameId = properties.getProperty(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        partnerId = properties.getProperty(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        // The channel found in the APK takes priority. The properties value is used only when the
        // scan returns an empty string, and a decoded default fills in if both are empty.
        if(TextUtils.isEmpty(getChannelMsg(context))) {
            pkgId = properties.getProperty(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        } else {
            pkgId = getChannelMsg(context);
        }
        if(TextUtils.isEmpty(pkgId)) {
            pkgId = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
        }
        // Worked case: with the key absent, land stays null and isLand becomes true. If the key is
        // present with any value other than the decoded one, isLand is false.
        String land = null;
        if(properties.containsKey(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
            land = properties.getProperty(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if(TextUtils.isEmpty(land)) {
            isLand = true;
        } else if(land.equals(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
            isLand = true;
        } else {
            isLand = false;
        }
        // kfQQ has no default and stays null when its key is absent.
        if(properties.containsKey(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
            kfQQ = properties.getProperty(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if(properties.containsKey(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
            userAgree = properties.getProperty(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if(properties.containsKey(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
            userPrivacy = properties.getProperty(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        // The required ids are checked only after the optional fields are read, so a missing id
        // still throws before any getter can be reached.
        if(TextUtils.isEmpty(gameId)) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        if(TextUtils.isEmpty(partnerId)) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        // The agreement and privacy values fall back to decoded defaults when missing or empty.
        if(TextUtils.isEmpty(userAgree)) {
            userAgree = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
        }

        if(TextUtils.isEmpty(userPrivacy)) {
            userPrivacy = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
        }
    }
    /**
     * Each call reads the assets file and scans the APK again, because no instance is cached here.
     */
    public static SDKConfig init(Context context) {
        return new SDKConfig(context);
    }
    public String getGameId() {
        return gameId;
    }
    public String getKfQQ() {
        return kfQQ;
    }
    public String getPartnerId() {
        return partnerId;
    }
    public String getPkgId() {
        return pkgId;
    }
    public String getUserAgree() {
        return userAgree;
    }
    public String getUserPrivacy() {
        return userPrivacy;
    }
    public boolean isLand() {
        return isLand;
    }

    /**
     * 获取渠道信息
     * @param context 上下文
     */
    public static String getChannelMsg(Context context) {
        // Stays empty unless a matching entry is found, so callers get an empty string rather than
        // null on no match or after an IOException.
        String channelMsg = "";
        StringDecryptor.decodeString(new byte[]{}, new byte[]{});
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String subEntry = entry.getName();
                // Only the first entry whose name starts with the decoded prefix counts. replace
                // strips every occurrence of that text, so with prefix P an entry named P followed
                // by abc yields abc.
                if (subEntry.startsWith(StringDecryptor.decodeString(new byte[]{}, new byte[]{}))) {
                    channelMsg = subEntry.replace(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), "");
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The zip is closed in finally whether the scan matched, ran out or failed, and errors
            // from close are only printed.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return channelMsg != null && channelMsg.length() > 0 ? channelMsg : "";
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), gameId);
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), partnerId);
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), pkgId);
            // The fourth pair writes a constant decoded value rather than a field, so isLand, kfQQ
            // and the agreement links never appear in the output.
            jsonObject.put(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), StringDecryptor.decodeString(new byte[]{}, new byte[]{}));

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON throws JSONException.
        return StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    }
}
