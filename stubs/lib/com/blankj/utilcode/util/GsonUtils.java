// Stand-in for AndroidUtilCode's GsonUtils (com.blankj.utilcode.util): a small stand-in written
// from the app's calls, parsing with Gson.
package com.blankj.utilcode.util;

import com.google.gson.Gson;

public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
