package com.jalrolin.consignor.bean.mine;

/**
 * Bank types a card can be bound to; the server sends data as a bare array of RowsBean.
 */
public class BankCardTypeBean {

    public static class RowsBean {
        private String bankId;
        private String bankName;
        private String bankIcon;

        public String getBankId() {
            return bankId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankIcon() {
            return bankIcon;
        }
    }
}
