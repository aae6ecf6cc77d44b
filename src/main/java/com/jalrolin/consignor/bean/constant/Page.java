/*
 * Fixed page sizes of 15, 10 and 200 items, plus Integer.MAX_VALUE as the largest page value.
 */
package com.jalrolin.consignor.bean.constant;

public interface Page {

    public static final int PageSize15 = 15;

    public static final int PageSize10 = 10;

    public static final int PageSize200 = 200;

    // -------------------分页设计--------------------
    public static final int PageMaxValue = Integer.MAX_VALUE;
}
