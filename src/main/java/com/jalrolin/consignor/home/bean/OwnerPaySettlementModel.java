package com.jalrolin.consignor.home.bean;

import com.jalrolin.consignor.utils.rxhttp.RxBaseM;

/**
 * Reply of /member/owner/ownerPaySettlement: data is the URL of the payment page.
 */
public class OwnerPaySettlementModel extends RxBaseM {
    private String data;

    public String getData() {
        return data;
    }
}
