package com.jalrolin.consignor.bean.base;

/**
 * data of the pay-password query: {"hasPassword": true|false}.
 */
public class CheckPayPasswordBean {
    private boolean hasPassword;

    public boolean hasPassword() {
        return hasPassword;
    }
}
