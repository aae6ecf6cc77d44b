package com.example.partpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Entry point to the push SDK (JPush).
 */
public class PushUtils {

    public static void init(Context context) {
        JPushInterface.init(context);
    }

    /**
     * The device's push id, sent as registerId on login/register; "" until the SDK has one.
     */
    public static String getRegistrationID(Context context) {
        return JPushInterface.getRegistrationID(context);
    }
}
