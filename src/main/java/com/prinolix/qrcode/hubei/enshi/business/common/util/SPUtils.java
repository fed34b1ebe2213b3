/*
 * Reads and writes boolean flags in one private SharedPreferences file that every caller shares,
 * so keys must be unique across the app.
 */
package com.prinolix.qrcode.hubei.enshi.business.common.util;

import android.content.Context;

public class SPUtils {
    private static final String NAME = "app_settings";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but a getBoolean right after it already sees the
        // new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
