/*
 * Holds one public address string chosen for the receiving side.
 */
package com.jalrolin.consignor.pulishOrder.bean;

/**
 * 选择收货方地址
 *
 */
public class ReceiveAddress {
    public ReceiveAddress(String address) {
        this.address = address;
    }

    public String address;
}
