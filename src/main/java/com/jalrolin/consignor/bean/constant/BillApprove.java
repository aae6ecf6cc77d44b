/*
 * Two single-letter audit-result codes for bills: rejected, or approved and awaiting payment.
 */
package com.jalrolin.consignor.bean.constant;

public class BillApprove {
    /**
     * 审核拒绝
     */
    public static final String R = "R";
    /**
     * 审核通过,待支付
     */
    public static final String P = "P";

}
