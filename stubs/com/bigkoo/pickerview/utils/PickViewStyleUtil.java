// Stand-in for the app's fork of Android-PickerView (not served by Maven Central): only the members this app calls.
package com.bigkoo.pickerview.utils;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 * The app-wide look of option pickers: blue "确定"/"取消" on a light grey bar over a white body.
 */
public class PickViewStyleUtil {

    private static final int BLUE = Color.parseColor("#2F7CF6");
    private static final int GREY = Color.parseColor("#999999");

    public static OptionsPickerView.Builder setStyle(Context context, OptionsPickerView.Builder builder) {
        return builder.setSubmitText("确定")
                .setCancelText("取消")
                .setSubmitColor(BLUE)
                .setCancelColor(GREY)
                .setTitleBgColor(Color.parseColor("#F5F5F5"))
                .setBgColor(Color.WHITE);
    }
}
