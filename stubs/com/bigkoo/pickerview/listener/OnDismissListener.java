// Stand-in for the app's fork of Android-PickerView (not served by Maven Central): only the members this app calls.
package com.bigkoo.pickerview.listener;

/**
 * Told when a picker closes, whether by 确定, 取消 or back; o is the picker.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
