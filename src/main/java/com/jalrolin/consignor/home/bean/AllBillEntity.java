/*
 * Tags a list entry with a view type that a multi-item adapter reads through getItemType; the two
 * constants are the defined types, though any int is accepted.
 */
package com.jalrolin.consignor.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AllBillEntity implements MultiItemEntity {
    /**
     * 等待审核
     */
    public static final int WAIT_CHECK_BILL = 1;
    /**
     * 已签发票据
     */
    public static final int ALREADY_CHECK_BILL = 2;
    public int Type;

    public AllBillEntity(int type) {
        Type = type;
    }

    @Override
    public int getItemType() {
        return Type;
    }

}
