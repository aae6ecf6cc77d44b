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
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
