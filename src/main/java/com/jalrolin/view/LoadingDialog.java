package com.jalrolin.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrolin.consignor.R;

/**
 * The modal "加载中..." dialog. Only one exists at a time; showing it for another activity
 * closes the previous one.
 */
public class LoadingDialog {

    private static Dialog loadingDialog;
    private static Activity owner;

    public static void showDialogForLoading(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            if (owner == activity && loadingDialog.isShowing()) {
                return;
            }
            cancelDialogForLoading();
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.utils_dialog_loading, null);
        Dialog dialog = new Dialog(activity, R.style.UtilsDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        loadingDialog = dialog;
        owner = activity;
        dialog.show();
    }

    public static void cancelDialogForLoading() {
        Dialog dialog = loadingDialog;
        loadingDialog = null;
        owner = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // The window was already gone with its activity (or its looper).
            }
        }
    }

    /**
     * Closes the dialog only if it belongs to this activity (used when an activity is destroyed).
     */
    public static void cancelDialogForLoading(Activity activity) {
        if (loadingDialog != null && owner == activity) {
            cancelDialogForLoading();
        }
    }
}
