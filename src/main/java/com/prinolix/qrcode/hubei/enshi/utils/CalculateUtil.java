/*
 * Does arithmetic on doubles through BigDecimal built from each value's decimal string, so results
 * follow the digits as written rather than binary rounding. Division keeps two decimal places,
 * rounding half up.
 */
package com.prinolix.qrcode.hubei.enshi.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确运算
 */

public class CalculateUtil {

    public static double add(double a, double b) {
        // Double.toString makes 0.1 become exactly 0.1, so add(0.1, 0.2) returns 0.3 instead of
        // 0.30000000000000004; NaN or infinite inputs throw NumberFormatException.
        return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b)))
                .doubleValue();
    }

    public static double add(double a, double b, double c) {
        BigDecimal b1 = new BigDecimal(Double.toString(a));
        BigDecimal b2 = new BigDecimal(Double.toString(b));
        BigDecimal b3 = new BigDecimal(Double.toString(c));
        return b1.add(b2).add(b3).doubleValue();
    }

    public static double sub(double a, double b) {
        return new BigDecimal(Double.toString(a)).subtract(new BigDecimal(Double.toString(b)))
                .doubleValue();
    }

    public static double multiply(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b)))
                .doubleValue();
    }

    /**
     * 相除，保留两位小数（四舍五入）
     */
    public static String divideTwoDecimalPlaces(double dividend, double divisor){
        // For example, 10 divided by 3 gives "3.33" and 2 divided by 3 gives "0.67"; a zero
        // divisor throws ArithmeticException.
        return new BigDecimal(Double.toString(dividend)).divide(new BigDecimal(Double.toString(divisor)), 2, RoundingMode.HALF_UP).toString();
    }

    /**
     * 相除，保留两位小数（四舍五入）
     */
    public static double divide(double dividend, double divisor){
        // The same scale-2, half-up rule as divideTwoDecimalPlaces, returned as a double, so
        // trailing zeros are lost: 1 divided by 2 gives 0.5, not 0.50.
        return new BigDecimal(Double.toString(dividend)).divide(new BigDecimal(Double.toString(divisor)), 2, RoundingMode.HALF_UP).doubleValue();
    }

}
