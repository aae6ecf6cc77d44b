// Stand-in for the app's fork of Android-PickerView (not served by Maven Central): only the members this app calls.
package com.bigkoo.pickerview.utils;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 * The app-wide look of option pickers: blue "确定" and grey "取消".
 */
public class PickViewStyleUtil {

    public static OptionsPickerView.Builder setStyle(Context context, OptionsPickerView.Builder builder) {
        return builder.setSubmitColor(Color.parseColor("#2F7CF6"))
                .setCancelColor(Color.parseColor("#999999"));
    }
}
