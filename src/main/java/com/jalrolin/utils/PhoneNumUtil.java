package com.jalrolin.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Mobile number check and dialling.
 */
public class PhoneNumUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private PhoneNumUtil() {
    }

    /**
     * True for an 11-digit number starting with 1.
     */
    public static boolean isMobile(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    /**
     * Opens the dialer with the number filled in (no call permission needed).
     */
    public static void toPhone(Activity activity, String number) {
        if (number == null || number.trim().length() == 0) {
            Toast.makeText(activity, "暂无电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "无法拨打电话", Toast.LENGTH_SHORT).show();
        }
    }
}
