/*
 * Order status codes kept in two forms side by side. The string codes are single letters, grouped
 * for the vehicle owner's shipping view and the cargo owner's order views. The int codes run from
 * 0 to 5. Nothing here maps a letter code to an int code, so each caller must stick to the form it
 * compares against.
 */
package com.jalrolin.consignor.bean.constant;

/**
 * Fields declared in an interface are implicitly public static final, so the modifiers written on
 * them add nothing.
 */
public interface OrderState {

    //车主,发货状态--------------------------------------------------------------------------start

    // 完成
    public static final String OWNER_COMPLETE = "S";
    // 发货中
    public static final String OWNER_IN_TRAN = "I";
    //--------------------------------------------------------------------------end


    //货主,待接单状态--------------------------------------------------------------------------start
    // 待接单
    public static final String TAKING = "W";

    // 已接单
    public static final String ALREAD_TAKE = "D";

    // 超时-取消
    public static final String TIME_OUT = "C";
    //-------------------------------------------------------------------------


    // 装货及运输中
    public static final String IN_TRAN = "W";

    // 等待支付
    public static final String WAIT_PAY = "T";

    // 已完成
    public static final String COMPLETE = "P";
    // 已完成
    public static final String COMPLETE_PAY = "P";


    /**
     * 货主
     */
    // 等待接单
    public static final int INT_TAKING = 0;

    // 已经接单
    public static final int INT_ALREAD_TAKE = 1;
    // 等待支付
    public static final int INT_WAIT_PAY = 2;
    // 已经支付
    public static final int INT_COMPLETE_PAY = 3;
    // 运输中
    public static final int INT_IN_TRAN = 4;

    /**
     * 车主
     */
    public static final int INT_COMPLETE = 5;

}
