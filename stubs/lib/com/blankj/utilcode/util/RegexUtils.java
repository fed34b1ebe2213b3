// Stand-in for AndroidUtilCode's RegexUtils (com.blankj.utilcode.util): a small stand-in written
// from the app's calls. A null input never matches.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {
    private static final String DATE = "((0\\d)|(1[0-2]))(([0-2]\\d)|(3[01]))";
    private static final Pattern ID_CARD15 = Pattern.compile("[1-9]\\d{7}" + DATE + "\\d{3}");
    private static final Pattern ID_CARD18 = Pattern.compile("[1-9]\\d{5}[1-9]\\d{3}" + DATE + "\\d{3}[0-9Xx]");
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("1\\d{10}");

    private RegexUtils() {
    }

    /** 15 digits: area code, yyMMdd birth date, sequence number. */
    public static boolean isIDCard15(CharSequence input) {
        return input != null && ID_CARD15.matcher(input).matches();
    }

    /** 18 characters: area code, yyyyMMdd birth date, sequence number, check digit or X. */
    public static boolean isIDCard18(CharSequence input) {
        return input != null && ID_CARD18.matcher(input).matches();
    }

    /** 11 digits starting with 1. */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && MOBILE_SIMPLE.matcher(input).matches();
    }
}
