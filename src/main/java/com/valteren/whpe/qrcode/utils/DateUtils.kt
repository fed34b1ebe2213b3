/*
 * Produces timestamps as strings with SimpleDateFormat in the China locale. It either formats the
 * current time or re-formats a compact 14-digit timestamp into another pattern, building new
 * formatters on every call.
 */
package com.valteren.whpe.qrcode.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    private const val YYYYMMDDHHMMSS = "yyyyMMddHHmmss"

    /**
     * Returns the current time as 14 zero-padded digits: four for the year, then two each for
     * month, day, hour, minute and second.
     */
    @JvmStatic
    fun getYYYYMMddHHmmss(): String = SimpleDateFormat(YYYYMMDDHHMMSS, Locale.CHINA).format(Date())

    // src 为 yyyyMMddHHmmss, 按 pattern 输出
    @JvmStatic
    @Throws(ParseException::class)
    fun conventString2DateString(pattern: String, src: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(SimpleDateFormat(YYYYMMDDHHMMSS, Locale.CHINA).parse(src)!!)
}
