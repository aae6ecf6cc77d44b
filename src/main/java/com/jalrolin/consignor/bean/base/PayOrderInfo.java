package com.jalrolin.consignor.bean.base;

/**
 * data of the Alipay order requests: {"response": "<signed order string for PayTask.payV2>"}.
 */
public class PayOrderInfo {
    private String response;

    public String getResponse() {
        return response;
    }
}
