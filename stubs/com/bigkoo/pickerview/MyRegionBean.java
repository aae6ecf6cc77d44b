// Stand-in for the app's fork of Android-PickerView (not served by Maven Central): only the members this app calls.
package com.bigkoo.pickerview;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * One node of the province / city / district tree that the server's getAreaList returns (read by
 * Gson): a province's childList holds its cities, a city's childList its districts.
 */
public class MyRegionBean implements IPickerViewData, Serializable {

    private int code;
    private String name;
    private List<MyRegionBean> childList;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<MyRegionBean> getChildList() {
        return childList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
