/*
 * Holds one public success flag for adding or editing a shipper.
 */
package com.jalrolin.consignor.pulishOrder.bean;

/**
 * 新增或修改发货人
 *
 */
public class AddOrEditPulish {
    public AddOrEditPulish(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
    public boolean isSuccess;
}
