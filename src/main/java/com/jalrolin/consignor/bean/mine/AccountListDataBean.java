package com.jalrolin.consignor.bean.mine;

import java.util.List;

/**
 * data of the wallet bill list: a page of groups, each with its records in billList.
 */
public class AccountListDataBean {
    private List<AccountListBeanLevel0> rows;

    public List<AccountListBeanLevel0> getRows() {
        return rows;
    }
}
