// Stand-in for the app's fork of Android-PickerView (not served by Maven Central): only the members this app calls.
package com.bigkoo.pickerview.model;

/**
 * An option that supplies its own picker text (other options show toString()).
 */
public interface IPickerViewData {
    String getPickerViewText();
}
