/*
 * Keeps two boolean flags in shared preferences through the application context. One records
 * whether the password is remembered and defaults to false. The other records whether the main
 * screen is opened for the first time and reads true until false is stored.
 */
package com.jalrolin.consignor.utils;

import com.jalrolin.consignor.base.MyApplication;
import com.jalrolin.utils.SharedPreferencesUtil;

public class CacheUtil {
    private static String IS_REMBER_PASSWORD = "isRemberPassword";
    private static String IS_FIRST_MAIN = "isFirstMain";

    public static void putRemberPassword(boolean isRember) {
        SharedPreferencesUtil.putBoolean(MyApplication.getContext(), IS_REMBER_PASSWORD, isRember);
    }

    public static boolean getRemberPassword() {
        return SharedPreferencesUtil.getBoolean(MyApplication.getContext(), IS_REMBER_PASSWORD, false);
    }

    public static void putFirstMain(boolean isFirst) {
        SharedPreferencesUtil.putBoolean(MyApplication.getContext(), IS_FIRST_MAIN, isFirst);
    }

    public static boolean getFirstMain() {
        return SharedPreferencesUtil.getBoolean(MyApplication.getContext(), IS_FIRST_MAIN, true);
    }


}
