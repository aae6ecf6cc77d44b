package com.jalrolin.consignor.bean.base;

import com.google.gson.annotations.SerializedName;

/**
 * data of the WeChat order requests, the fields of a WeChat PayReq under WeChat's own keys:
 * appid, partnerid, prepayid, package, noncestr, timestamp, sign. See utils.WxPayUtil.
 */
public class WxOrderInfoBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
