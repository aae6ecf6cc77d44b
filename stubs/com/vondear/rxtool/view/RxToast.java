// Stand-in for RxTool (not served by Maven Central): only the members this app calls.
package com.vondear.rxtool.view;

import com.jalrolin.toast.SmartToast;

/**
 * Short toasts, shown through the app's SmartToast (which holds the application context).
 */
public class RxToast {

    public static void showToast(String msg) {
        SmartToast.show(msg);
    }
}
