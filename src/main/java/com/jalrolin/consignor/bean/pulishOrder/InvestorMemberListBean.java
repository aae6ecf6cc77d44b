package com.jalrolin.consignor.bean.pulishOrder;

/**
 * Investors of an order; the screens only keep a chosen RowsBean and read its id.
 */
public class InvestorMemberListBean {

    public static class RowsBean {
        private String investorMemberId;

        public String getInvestorMemberId() {
            return investorMemberId;
        }
    }
}
