package com.jalrolin.utils;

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
     * Strings that are not plain decimals are returned unchanged, null gives "".
     */
    public static String removePoint(String str) {
        if (str == null) {
            return "";
        }
        str = str.trim();
        if (!str.matches("-?\\d*\\.\\d*")) {
            return str;
        }
        int end = str.length();
        while (end > 0 && str.charAt(end - 1) == '0') {
            end--;
        }
        if (end > 0 && str.charAt(end - 1) == '.') {
            end--;
        }
        String result = str.substring(0, end);
        if (result.length() == 0 || result.equals("-")) {
            return "0";
        }
        if (result.startsWith(".")) {
            return "0" + result;
        }
        if (result.startsWith("-.")) {
            return "-0" + result.substring(1);
        }
        return result;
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
