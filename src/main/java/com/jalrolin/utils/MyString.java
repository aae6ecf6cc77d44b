package com.jalrolin.utils;

/**
 * Checks several strings at once.
 */
public class MyString {

    private MyString() {
    }

    /**
     * True if any argument is null or empty after trimming (or if no array is given).
     */
    public static boolean isEmpty(String... strs) {
        if (strs == null) {
            return true;
        }
        for (String str : strs) {
            if (str == null || str.trim().length() == 0) {
                return true;
            }
        }
        return false;
    }
}
