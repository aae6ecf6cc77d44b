// Stand-in for the app's fork of Android-PickerView (not served by Maven Central): only the members this app calls.
package com.bigkoo.pickerview.dataPicker;

/**
 * Receives the time chosen in a DatePickUtil dialog, formatted "yyyy-MM-dd HH:mm".
 */
public interface ResultHandler {
    void handle(String time);
}
