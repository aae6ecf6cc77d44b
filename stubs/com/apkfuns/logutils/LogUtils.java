// Stand-in for apkfuns LogUtils (not served by Maven Central): only the members this app calls.
package com.apkfuns.logutils;

import android.util.Log;

/**
 * Static logging of any object (String.valueOf) to android.util.Log under one tag.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(Object msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
