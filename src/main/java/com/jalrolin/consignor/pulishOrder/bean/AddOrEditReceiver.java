/*
 * Holds one public success flag for editing a receiver.
 */
package com.jalrolin.consignor.pulishOrder.bean;

/**
 * 修改收发货人
 *
 */
public class AddOrEditReceiver {
    public AddOrEditReceiver(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
    public boolean isSuccess;
}
