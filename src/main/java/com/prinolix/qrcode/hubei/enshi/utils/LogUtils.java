/*
 * Both e overloads have empty bodies, so logging through this class produces no output.
 */
package com.prinolix.qrcode.hubei.enshi.utils;

public class LogUtils {

    private LogUtils() {
        throw new UnsupportedOperationException("u can't init me...");
    }


    public static void e(String msg) {
    }

    public static void e(String tag, String msg) {
    }
}
