/*
 * Returns a shared list of ten sample goods names, built on the first call and reused on later
 * calls.
 */
package com.jalrolin.consignor.utils;

import java.util.ArrayList;
import java.util.List;

public class TestData {
    private static List<String> goodsList = new ArrayList<>();

    public static List<String> getStringList() {
        if (goodsList.size() <= 0) {
            for (int i = 0; i < 10; i++) {
                goodsList.add("钢铁" + i);
            }
        }
        return goodsList;
    }
}
