package com.jalrolin.utils;

import java.math.BigDecimal;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null or a string that is empty after trimming.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * First 10 characters, i.e. the date part of "yyyy-MM-dd HH:mm:ss". Shorter strings are
     * returned whole, null gives "".
     */
    public static String getTop10(String str) {
        if (str == null) {
            return "";
        }
        str = str.trim();
        return str.length() <= 10 ? str : str.substring(0, 10);
    }

    /**
     * Last 5 characters (e.g. "HH:mm" of "yyyy-MM-dd HH:mm", or "MM-dd" of "yyyy-MM-dd").
     * Shorter strings are returned whole, null gives "".
     */
    public static String getEnd5(String str) {
        if (str == null) {
            return "";
        }
        str = str.trim();
        return str.length() <= 5 ? str : str.substring(str.length() - 5);
    }

    /**
     * Drops needless decimals of a number string: "10.00" -> "10", "10.50" -> "10.5".
     * Strings that are not numbers are returned trimmed, null gives "".
     */
    public static String removePoint(String str) {
        if (str == null) {
            return "";
        }
        str = str.trim();
        try {
            return new BigDecimal(str).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return str;
        }
    }

    /**
     * Removes the last character (e.g. the trailing separator of a joined id list).
     * Null or empty gives "".
     */
    public static String deleteLast(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        return str.substring(0, str.length() - 1);
    }
}
