/*
 * Builds random quick-registration credentials by drawing characters one at a time from a fixed
 * alphabet, using one shared SecureRandom.
 */
package com.brilerix.fxcenter.pack;

import java.security.SecureRandom;

/**
 * 快速注册用的随机账号和密码
 */
public class RandomCredentials {

    public static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
    public static final String LETTERS_DIGITS = LETTERS + "0123456789";
    public static final SecureRandom random = new SecureRandom();

    /** 10 位账号：小写字母开头，其余为小写字母或数字 */
    public static String generateUsername() {
        return randomChars(LETTERS, 1) + randomChars(LETTERS_DIGITS, 9);
    }

    /** 8 位密码：小写字母或数字 */
    public static String generatePassword() {
        return randomChars(LETTERS_DIGITS, 8);
    }

    /**
     * A count of 0 returns an empty string; an empty chars throws, since nextInt rejects a bound
     * of zero.
     */
    public static String randomChars(String chars, int count) {
        StringBuilder builder = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            // nextInt(length) gives 0..length-1 with equal odds; with the 36 characters of
            // LETTERS_DIGITS, an 8-character password has 36^8 outcomes.
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }
}
