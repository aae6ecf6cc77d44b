package com.jalrolin.Content;

/**
 * Pay-mode codes sent to / returned by the API (payMode field): B 余额 (account balance),
 * C 支付宝, D 微信.
 */
public class PayMode {

    private static final String BALANCE = "B";
    private static final String ALIPAY = "C";
    private static final String WECHAT = "D";

    private PayMode() {
    }

    /** Chinese name of a pay-mode code; "其他" for null or unknown codes. */
    public static String getPayMode(String payMode) {
        if (payMode == null) {
            return "其他";
        }
        switch (payMode) {
            case BALANCE:
                return "余额";
            case ALIPAY:
                return "支付宝";
            case WECHAT:
                return "微信";
            default:
                return "其他";
        }
    }
}
