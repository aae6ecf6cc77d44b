package com.jalrolin.consignor.utils.AliPay;

/**
 * 支付宝支付结果的回调
 */
public interface PayCallBack {

    /**
     * At most one of these runs per payV2 result, on AliPayUtil's handler thread.
     */
    void success();//支付成功

    void error();//支付结果非成功

    void faild();//调起支付宝失败
}
