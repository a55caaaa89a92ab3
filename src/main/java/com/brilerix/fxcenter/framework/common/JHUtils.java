/*
 * Static helpers for reading assets and naming the active network. readAssetsConfig feeds
 * PlatformConfig, which treats its null result as a missing config. getNetWorkTypeName reads
 * connectivity through Utils.getContext rather than a passed context. It first separates no
 * network, Wi-Fi and non-mobile networks, and only then maps mobile subtypes to a generation
 * label.
 */
package com.brilerix.fxcenter.framework.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.brilerix.fxcenter.framework.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** SDK helpers: assets and the network type. */
public class JHUtils {

    /** Reads a properties file from assets; null where there is none or it cannot be read. */
    public static Properties readAssetsConfig(Context context, String path) {
        // try-with-resources closes the stream on every path; an IOException from open or load
        // alike gives null.
        try (InputStream in = context.getAssets().open(path)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException e) {
            return null;
        }
    }

    /** Decodes an image from assets; null where there is none. */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // decodeStream also returns null when the file exists but is not a decodable image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The active network: WIFI, 2G, 3G, 4G, 5G, UNKNOWN, or NONE when there is none. */
    public static String getNetWorkTypeName() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network means the device has no default connection.
        if (info == null || !info.isAvailable()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Types other than Wi-Fi and mobile, such as Ethernet or Bluetooth, end up UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "UNKNOWN";
        }
        // The subtype says which radio technology is in use: LTE gives 4G, HSPA gives 3G, EDGE
        // gives 2G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GSM:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            // IWLAN, cellular service carried over Wi-Fi, is grouped with 4G here.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            // Any subtype not listed, including NETWORK_TYPE_UNKNOWN and types added later, falls
            // here.
            default:
                return "UNKNOWN";
        }
    }
}
