package com.jalrolin.consignor.home.bean;

/**
 * EventBus event: bills changed (checked, paid, push), the bill lists reload.
 * type is 0 for every event posted in the app; BillCheckActivity treats 1001 specially.
 */
public class BillListChange {
    private boolean success;
    private int type;

    public BillListChange(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getType() {
        return type;
    }
}
