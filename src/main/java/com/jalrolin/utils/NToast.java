package com.jalrolin.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast with a given Context.
 */
public class NToast {

    private NToast() {
    }

    public static void shortToast(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
