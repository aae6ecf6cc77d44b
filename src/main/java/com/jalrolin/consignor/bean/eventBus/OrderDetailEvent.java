package com.jalrolin.consignor.bean.eventBus;

/**
 * Each constructor sets only its own field. isSuccess stays false when built from a demindId, and
 * demindId has no getter.
 */
public class OrderDetailEvent {

    private String demindId;

    public OrderDetailEvent(String demindId) {
        this.demindId = demindId;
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
