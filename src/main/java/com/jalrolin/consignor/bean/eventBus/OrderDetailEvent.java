package com.jalrolin.consignor.bean.eventBus;

/**
 * Built from a demindId (push: the order changed) it counts as a success, so the order detail
 * reloads. demindId has no getter.
 */
public class OrderDetailEvent {

    private String demindId;

    public OrderDetailEvent(String demindId) {
        this.demindId = demindId;
        this.isSuccess = true;
    }

    private boolean isSuccess;

    public OrderDetailEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
