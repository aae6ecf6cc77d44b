package com.jalrolin.consignor.bean.eventBus;

/**
 * EventBus event: the carriers or vehicles of an order changed (push), the transport situation
 * list reloads.
 */
public class TranSituationChange {
    private boolean success;

    public TranSituationChange(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
