package com.jalrolin.consignor.bean.home;

/**
 * Reply type of the uncalled HttpMethods.getReceiptManager (款项管理列表); no screen reads it.
 */
public class ReceiptManagerListBean {
}
