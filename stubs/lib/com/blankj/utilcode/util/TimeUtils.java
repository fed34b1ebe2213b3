// Stand-in for AndroidUtilCode's TimeUtils (com.blankj.utilcode.util): a small stand-in written
// from the app's calls.
package com.blankj.utilcode.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** Formats epoch milliseconds with the pattern, in the default time zone. */
    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
