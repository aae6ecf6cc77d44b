package com.jalrolin.consignor.utils.rxhttp;

/**
 * Envelope of the RxHttp replies: {"code": 1, "msg": "..."}; subclasses add data.
 * code is kept as text ("1" = ok, "0" = failure).
 */
public class RxBaseM {
    private String code;
    private String msg;

    public boolean isOk() {
        return "1".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
