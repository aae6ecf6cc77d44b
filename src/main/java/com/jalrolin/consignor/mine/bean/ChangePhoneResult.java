/*
 * Holds whether a phone number change succeeded, together with the phone value passed in, as
 * public fields set at construction.
 */
package com.jalrolin.consignor.mine.bean;

/**
 * 修改手机号结果消息
 */
public class ChangePhoneResult {

    public boolean isSuccess;
    public String phone;

    public ChangePhoneResult(boolean isSuccess, String phone) {
        this.isSuccess = isSuccess;
        this.phone = phone;
    }
}
