package com.jalrolin.consignor.bean;

import com.amap.api.services.core.PoiItem;

/**
 * A map search result with the checked mark of the location list.
 */
public class MyPoiItem {
    private PoiItem poiItem;
    private boolean check;

    public MyPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
