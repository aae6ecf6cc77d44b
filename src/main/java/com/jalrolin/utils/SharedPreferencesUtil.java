/*
 * Boolean flags are kept in their own private preferences file, apart from the one SPUtils uses,
 * so the same key name in both cannot collide.
 */
package com.jalrolin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences store for app flags (remember password, first start ...).
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "jalrolin_config";

    private SharedPreferencesUtil() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * defValue is returned while the key was never written, e.g. getBoolean(ctx, key, true) gives
     * true until a false is stored.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
