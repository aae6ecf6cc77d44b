package com.jalrolin.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.jalrolin.consignor.R;

/**
 * The standard title (@layout/utils_include_title in root) with white title text and back arrow
 * whatever the background, for titles laid over a coloured header.
 */
public class FitTitleWhiteText {

    private final View root;
    private final Activity activity;

    public FitTitleWhiteText(View root, Activity activity) {
        this.root = root;
        this.activity = activity;
    }

    public void initTitle(String title, int colorRes, boolean back) {
        FitTitleUtils.getInstance().build(activity, root, back, title, colorRes,
                ContextCompat.getColor(activity, R.color.utils_white_f), true,
                -1, null, -1, null, false, null, null);
    }
}
