package com.jalrolin.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * App-wide short toast without a Context argument. The Application must call
 * {@link #init(Context)} in onCreate; only the application context is kept.
 * The previous toast is replaced, so fast repeated messages do not queue up.
 */
public class SmartToast {

    private static Context appContext;
    private static Toast lastToast;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SmartToast() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Shows a short toast on the main thread (posted to the main looper when called off it).
     * Does nothing for an empty message or before init.
     */
    public static void show(final String msg) {
        if (appContext == null || msg == null || msg.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(msg);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showNow(msg);
                }
            });
        }
    }

    private static void showNow(String msg) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
        lastToast.show();
    }
}
