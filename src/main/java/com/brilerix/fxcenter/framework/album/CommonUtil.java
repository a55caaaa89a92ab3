/*
 * Small helpers for the album code: dp-to-pixel conversion, picking a data directory on external
 * storage when it is available or in the app's files directory otherwise, and turning any object
 * into a hex digest of its Java serialized bytes. md5 depends on toByteArray for its input.
 */
package com.brilerix.fxcenter.framework.album;

import android.content.Context;
import android.os.Environment;

import com.brilerix.fxcenter.pack.StringDecryptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values; 3dp at density 1.5 gives 4.5 + 0.5
        // = 5.0, so 5 instead of 4.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getDataPath(Context context) {
        String path;
        if (isExistSDcard()) {
            path = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decodeString(new byte[]{},new byte[]{});
        } else {
            path = context.getApplicationContext().getFilesDir().getPath();
        }
        // Appends the suffix only when it is missing, so the result ends with it exactly once.
        if (!path.endsWith(StringDecryptor.decodeString(new byte[]{},new byte[]{}))) {
            path += StringDecryptor.decodeString(new byte[]{},new byte[]{});
        }
        return path;
    }

    public static boolean isExistSDcard() {
        return Environment.getExternalStorageState().equals(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
    }

    public static String md5(Object key) {
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
            digest = md.digest(toByteArray(key));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(StringDecryptor.decodeString(new byte[]{},new byte[]{}), e);
        }
        StringBuilder sb = new StringBuilder(2 * digest.length);
        for (byte b : digest) {
            // Masking turns a signed byte into 0..255; -1 becomes 255, giving two hex digits
            // instead of eight.
            int value = b & 255;
            // toHexString gives a single digit for values below 16, so a prefix is appended first
            // and every byte takes the same width.
            if (value < 16) {
                sb.append(StringDecryptor.decodeString(new byte[]{},new byte[]{}));
            }
            sb.append(Integer.toHexString(value));
        }
        return sb.toString();
    }

    /**
     * Uses Java serialization, so equal serialized forms give equal bytes; on IOException the
     * error is printed and null is returned.
     */
    public static byte[] toByteArray(Object key) {
        byte[] dest = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(byteArrayOutputStream);
            oos.writeObject(key);
            oos.flush();
            dest = byteArrayOutputStream.toByteArray();
            oos.close();
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dest;
    }

}
