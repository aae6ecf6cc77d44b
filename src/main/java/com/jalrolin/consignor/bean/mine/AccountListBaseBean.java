package com.jalrolin.consignor.bean.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One wallet record (level 1 of the account list; AccountListBeanLevel0 is the group above it).
 * createTime is "yyyy-MM-dd HH:mm:ss". billType: R = recharge, E = withdrawal, A = freight paid.
 * payMode is the recharge channel, bankNo the withdrawal card, demindNum/demindId/receiptId the
 * paid order and bill. Serializable: passed to AccountDetailActivity as an Intent extra.
 */
public class AccountListBaseBean implements Serializable, MultiItemEntity {
    private String serialNumber;
    private String createTime;
    private String amount;
    private String billName;
    private String billType;
    private String demindNum;
    private String bankNo;
    private String payMode;
    private String demindId;
    private String receiptId;

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getBillName() {
        return billName;
    }

    public String getBillType() {
        return billType;
    }

    public String getDemindNum() {
        return demindNum;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getDemindId() {
        return demindId;
    }

    public String getReceiptId() {
        return receiptId;
    }

    /**
     * Money coming in: only a recharge adds to the wallet, withdrawals and freight take out.
     */
    public boolean isAdd() {
        return "R".equals(billType);
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
