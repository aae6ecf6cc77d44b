/*
 * Holds one public address string chosen for the publishing side.
 */
package com.jalrolin.consignor.pulishOrder.bean;

/**
 * 选择发布方地址
 *
 */
public class PulishAddress {
    public PulishAddress(String address) {
        this.address = address;
    }

    public String address;
}
