package com.jalrolin.consignor.bean.constant;

/**
 * Single-letter codes that tell a registration SMS code apart from a password-recovery one.
 */
public interface SmsCodeType {
    // 注册
    public static final String REGISTER = "A";
    // 找回密码
    public static final String FIND_PASSWORD = "B";
}
