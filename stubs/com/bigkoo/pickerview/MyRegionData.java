// Stand-in for the app's fork of Android-PickerView (not served by Maven Central): only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide cache of the region tree in the three index-aligned lists a 3-level
 * OptionsPickerView takes: provinces, city names per province, district names per city.
 */
public class MyRegionData {

    private static List<MyRegionBean> rankData1 = new ArrayList<>();
    private static ArrayList<ArrayList<String>> rankData2;
    private static ArrayList<ArrayList<ArrayList<String>>> rankData3;

    /**
     * True until initRegionString has been given a non-empty tree.
     */
    public static boolean isNeedInit() {
        return rankData1.isEmpty();
    }

    /**
     * Rebuilds the cache from the server's province list.
     */
    public static void initRegionString(List<MyRegionBean> provinces) {
        ArrayList<ArrayList<String>> data2 = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> data3 = new ArrayList<>();
        for (MyRegionBean province : provinces) {
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> districtNames = new ArrayList<>();
            for (MyRegionBean city : province.getChildList()) {
                cityNames.add(city.getName());
                ArrayList<String> names = new ArrayList<>();
                for (MyRegionBean district : city.getChildList()) {
                    names.add(district.getName());
                }
                districtNames.add(names);
            }
            data2.add(cityNames);
            data3.add(districtNames);
        }
        rankData1 = provinces;
        rankData2 = data2;
        rankData3 = data3;
    }

    public static List<MyRegionBean> getRankData1(Context context) {
        return rankData1;
    }

    public static ArrayList<ArrayList<String>> getRankData2(Context context) {
        return rankData2;
    }

    public static ArrayList<ArrayList<ArrayList<String>>> getRankData3(Context context) {
        return rankData3;
    }
}
