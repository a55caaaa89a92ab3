/*
 * Static helpers used around logging, sharing no state. They cover null-safe emptiness and
 * equality checks for text, rendering a stack trace to a string, mapping Logger level constants to
 * decoded names, and a toString that prints array contents instead of an array's identity string.
 */
package com.brilerix.fxcenter.pack;

import com.orhanobut.logger.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Arrays;

public final class LoggerUtils {

    /**
     * Returns true if the string is null or 0-length.
     * @param str the string to be examined
     * @return true if str is null or zero length
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * Compares two CharSequences.  Returns true if they represent the
     * same sequence of characters.
     *
     * @param a first CharSequence to check
     * @param b second CharSequence to check
     * @return true if the sequences represent the same character sequence, false otherwise
     */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        // The same reference, including both being null, counts as equal straight away.
        if (a == b) return true;
        int length;
        // length is assigned inside the condition, so only non-null pairs of equal length reach
        // the comparison; null against non-null, or "ab" against "abc", falls through to false.
        if (a != null && b != null && (length = a.length()) == b.length()) {
            // Two Strings use String.equals. Any other pair is compared char by char, so a
            // StringBuilder holding "ab" equals the String "ab".
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the stack trace from an exception as a string
     */
    public static String getStackTraceString(Throwable tr){
        if(tr == null){
            return "";
        }

        Throwable t = tr;
        // Walks the whole cause chain. If any level is an UnknownHostException, for example as the
        // cause of a wrapper exception, the result is "" and no trace is written.
        while (t != null){
            if(t instanceof UnknownHostException){
                return "";
            }
            t = t.getCause();
        }

        // printStackTrace writes the trace with its causes into the StringWriter; the flush makes
        // sure the PrintWriter's buffered text reaches sw before it is read.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static String logLevel(int value){
        // Starts from a default decoded string, which is returned for any value that matches none
        // of the six Logger level constants.
        String msg = StringDecryptor.decodeString(new byte[]{},new byte[]{});
        switch (value) {
            case Logger.VERBOSE:
                msg = StringDecryptor.decodeString(new byte[]{},new byte[]{});
                break;
            case Logger.DEBUG:
                msg = StringDecryptor.decodeString(new byte[]{},new byte[]{});
                break;
            case Logger.INFO:
                msg = StringDecryptor.decodeString(new byte[]{},new byte[]{});
                break;
            case Logger.WARN:
                msg = StringDecryptor.decodeString(new byte[]{},new byte[]{});
                break;
            case Logger.ERROR:
                msg =StringDecryptor.decodeString(new byte[]{},new byte[]{});
                break;
            case Logger.ASSERT:
                msg = StringDecryptor.decodeString(new byte[]{},new byte[]{});
                break;
        }
        return msg;
    }

    public static String safeToString(Object obj) {
        // null maps to a decoded placeholder; a non-array uses its own toString.
        if (obj == null) {
            return StringDecryptor.decodeString(new byte[]{},new byte[]{});
        }

        if (!obj.getClass().isArray()) {
            return obj.toString();
        }

        // Primitive arrays are not Object[], so each needs its own Arrays.toString overload; new
        // int[]{1, 2} gives "[1, 2]".
        if (obj instanceof boolean[]) {
            return Arrays.toString((boolean[]) obj);
        } else if (obj instanceof byte[]) {
            return Arrays.toString((byte[]) obj);
        } else if (obj instanceof char[]) {
            return Arrays.toString((char[]) obj);
        } else if (obj instanceof short[]) {
            return Arrays.toString((short[]) obj);
        } else if (obj instanceof int[]) {
            return Arrays.toString((int[]) obj);
        } else if (obj instanceof long[]) {
            return Arrays.toString((long[]) obj);
        } else if (obj instanceof float[]) {
            return Arrays.toString((float[]) obj);
        } else if (obj instanceof double[]) {
            return Arrays.toString((double[]) obj);
        } else if (obj instanceof Object[]) {
            // deepToString also prints nested arrays by their contents.
            return Arrays.deepToString((Object[]) obj);
        }

        return StringDecryptor.decodeString(new byte[]{},new byte[]{});
    }
}
