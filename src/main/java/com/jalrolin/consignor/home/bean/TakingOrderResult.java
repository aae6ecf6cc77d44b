package com.jalrolin.consignor.home.bean;

/**
 * EventBus event: an order changed (published, edited, taken, paid), the order lists reload.
 */
public class TakingOrderResult {
    private boolean success;

    public TakingOrderResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
