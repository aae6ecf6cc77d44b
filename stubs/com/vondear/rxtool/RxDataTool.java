// Stand-in for RxTool (not served by Maven Central): only the members this app calls.
package com.vondear.rxtool;

public class RxDataTool {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
