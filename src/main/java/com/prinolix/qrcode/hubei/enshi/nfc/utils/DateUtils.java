/*
 * Formats the current local time as 14 digits, yyyyMMddHHmmss, on a 24-hour clock.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	public static String getNowDateyyyyMMddhhmmss() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
	}
}
