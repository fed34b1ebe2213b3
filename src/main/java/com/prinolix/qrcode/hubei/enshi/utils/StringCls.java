/*
 * Builds random upper-case hexadecimal strings from one shared SecureRandom, drawing an
 * independent value from 0 to 15 for each character.
 */
package com.prinolix.qrcode.hubei.enshi.utils;

import java.security.SecureRandom;

public class StringCls {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A random string of len upper-case hex digits.
     */
    public static String nextHexString(int len) {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            // Character.forDigit returns lower-case letters for 10 to 15, so the result is
            // upper-cased; 11 becomes 'B'. A negative len makes the StringBuilder constructor
            // throw NegativeArraySizeException.
            sb.append(Character.toUpperCase(Character.forDigit(RANDOM.nextInt(16), 16)));
        }
        return sb.toString();
    }
}
