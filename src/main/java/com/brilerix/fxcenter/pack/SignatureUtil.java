/*
 * Produces a hex digest of the app's first signing certificate. Before that, it checks
 * reflectively that a field inside the PackageManager holds an object whose class name equals a
 * decoded expected name. If that check fails, if there is no signature, or if anything throws, the
 * result is the empty string.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Field;
import java.security.MessageDigest;

public class SignatureUtil {
    // 检查Hook
    public static boolean isPackageManagerGenuine(Context context) {
        String expectedClassName = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
        String actualClassName = "";
        // Any reflection failure, such as a missing field, is printed, and actualClassName keeps
        // its initial value.
        try {
            PackageManager packageManager = context.getPackageManager();
            Field innerField = packageManager.getClass().getDeclaredField(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            innerField.setAccessible(true);
            Object innerManager = innerField.get(packageManager);
            actualClassName = innerManager.getClass().getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is a plain string comparison between the decoded expected name and the
        // runtime class name of the field's value.
        return expectedClassName.equals(actualClassName);
    }

    // 获取应用的签名
    public static String getSignatureDigest(Context context) {
        if (!isPackageManagerGenuine(context)) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // An empty signatures array returns "" instead of failing on index 0.
            if (info.signatures.length == 0) {
                return "";
            }
            MessageDigest md = MessageDigest.getInstance(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
            // Only the first signature is hashed, and any further signers are ignored.
            md.update(info.signatures[0].toByteArray());
            byte[] digest = md.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Each byte is masked with 0xff so it is formatted as 0 to 255 rather than as a
                // negative value; for example, byte -1 becomes 255 before the decoded pattern is
                // applied.
                builder.append(String.format(StringDecryptor.decodeString(new byte[]{}, new byte[]{}), b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
