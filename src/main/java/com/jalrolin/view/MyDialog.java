/*
 * Builds AlertDialogs titled "提示" with fixed button labels and passes button presses to caller
 * callbacks, always with null as the argument. Each public method first checks that the activity
 * exists and is not finishing, and shows nothing otherwise. The two OK/cancel variants share
 * showOkCancel and differ only in whether the back key and outside taps can close the dialog.
 */
package com.jalrolin.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Small prompt dialogs ("提示" + message). The "Disenable" variants cannot be dismissed by the
 * back key or by tapping outside, so the user must press a button.
 */
public class MyDialog {

    private static final String TITLE = "提示";
    private static final String OK = "确定";
    private static final String CANCEL = "取消";

    public interface DialogOkCancleInterface {
        void okCallBack(Object o);

        void cancleCallBack(Object o);
    }

    public interface NormalOkInterface {
        void OkCallBack(Object o);
    }

    /**
     * One-button notice, dismissible.
     */
    public static void remind(Activity activity, String msg) {
        if (!canShow(activity)) {
            return;
        }
        // With a null listener, pressing OK only dismisses the dialog; no callback runs.
        new AlertDialog.Builder(activity)
                .setTitle(TITLE)
                .setMessage(msg)
                .setPositiveButton(OK, null)
                .show();
    }

    /**
     * OK / cancel question. Dismissing it with back or outside counts as cancel.
     */
    public static void remindOkCancle(Activity activity, String msg, DialogOkCancleInterface callBack) {
        showOkCancel(activity, msg, callBack, true);
    }

    /**
     * OK / cancel question that only its buttons can close.
     */
    public static void remindDisenableOKCancel(Activity activity, String msg, DialogOkCancleInterface callBack) {
        showOkCancel(activity, msg, callBack, false);
    }

    /**
     * One-button notice that only its button can close.
     */
    public static void remindDisenableCancel(Activity activity, String msg, final NormalOkInterface callBack) {
        if (!canShow(activity)) {
            return;
        }
        // create() rather than show(), so the cancel flags can be set before the dialog appears.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(TITLE)
                .setMessage(msg)
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // callBack is called directly, so it must be non-null.
                        callBack.OkCallBack(null);
                    }
                })
                .create();
        // Both flags are needed: setCancelable covers the back key, and setCanceledOnTouchOutside
        // covers the outside tap.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void showOkCancel(Activity activity, String msg, final DialogOkCancleInterface callBack,
                                     boolean cancelable) {
        if (!canShow(activity)) {
            return;
        }
        // create() rather than show(), so the cancel flags and the cancel listener are set before
        // the dialog appears.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(TITLE)
                .setMessage(msg)
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.okCallBack(null);
                    }
                })
                .setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.cancleCallBack(null);
                    }
                })
                .create();
        // true allows the back key and outside taps; false leaves only the two buttons.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Buttons close the dialog by dismissing, not cancelling, so this listener does not also
        // fire after the cancel button, and cancleCallBack runs once per closing.
        if (cancelable) {
            // Back key / outside tap: same as the cancel button.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callBack.cancleCallBack(null);
                }
            });
        }
        dialog.show();
    }

    /**
     * The guard used by every public method: no activity, or one that is finishing, means nothing
     * is shown.
     */
    private static boolean canShow(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
