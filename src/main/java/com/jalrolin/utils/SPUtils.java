/*
 * Named helpers for the token, member id and user data are thin wrappers over putSharePre and
 * getSharePreStr. Both go through sp(), so every value lands in one private preferences file under
 * a fixed key.
 */
package com.jalrolin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences store for the login token, member id, the cached user (JSON) and free
 * string values. Every getter returns "" when the value is unset.
 */
public class SPUtils {

    private static final String FILE_NAME = "jalrolin_sp";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_MEMBER_ID = "memberId";
    private static final String KEY_USER_DATA = "userData";

    private SPUtils() {
    }

    private static SharedPreferences sp(Context context) {
        // Taking the application context means an activity, service or fragment context all open
        // the same file.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putSharePre(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getSharePreStr already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getSharePreStr(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putToken(Context context, String token) {
        putSharePre(context, KEY_TOKEN, token);
    }

    public static String getToken(Context context) {
        return getSharePreStr(context, KEY_TOKEN);
    }

    public static void putMemberId(Context context, String memberId) {
        putSharePre(context, KEY_MEMBER_ID, memberId);
    }

    public static void putUserData(Context context, String userData) {
        putSharePre(context, KEY_USER_DATA, userData);
    }

    public static String getUserData(Context context) {
        return getSharePreStr(context, KEY_USER_DATA);
    }
}
