/*
 * Gives the current local time as a fourteen-digit string, year first, down to the second.
 */
package com.prinolix.qrcode.hubei.enshi.business.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeFormatUtil {

    /**
     * Now, as yyyyMMddHHmmss.
     */
    public static String getCurrentDateTime2() {
        // A new formatter is made on each call because one SimpleDateFormat instance can't be
        // shared across threads.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
