/*
 * Reads device facts: model and manufacturer straight from Build, and the wlan0 hardware address
 * by scanning the network interfaces; none of it needs the context from Utils.
 */
package com.brilerix.fxcenter.framework.utils;

import android.os.Build;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** Device information. */
public final class DeviceUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** The hardware address of wlan0 as aa:bb:cc:dd:ee:ff; "" where the system does not give it. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the first interface named wlan0, compared ignoring case, is used; when
                // there is none the loop ends and an empty string is returned.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // The formatter treats a negative byte as unsigned, so -1 prints as ff and
                    // every byte gives exactly two lower-case digits.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (SocketException e) {
            return "";
        }
        return "";
    }
}
