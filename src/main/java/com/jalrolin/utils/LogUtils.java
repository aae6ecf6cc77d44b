package com.jalrolin.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. Tags can be given as a String or a Class (its simple name);
 * the single-argument forms use a default tag.
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "jalrolin";

    private LogUtils() {
    }

    private static String tag(Class<?> clazz) {
        return clazz == null ? DEFAULT_TAG : clazz.getSimpleName();
    }

    private static String safe(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void e(String tag, String msg) {
        Log.e(tag == null ? DEFAULT_TAG : tag, safe(msg));
    }

    public static void e(Class<?> clazz, String msg) {
        e(tag(clazz), msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag == null ? DEFAULT_TAG : tag, safe(msg));
    }

    public static void d(Class<?> clazz, String msg) {
        d(tag(clazz), msg);
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag == null ? DEFAULT_TAG : tag, safe(msg));
    }

    public static void i(Class<?> clazz, String msg) {
        i(tag(clazz), msg);
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag == null ? DEFAULT_TAG : tag, safe(msg));
    }

    public static void w(Class<?> clazz, String msg) {
        w(tag(clazz), msg);
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }
}
