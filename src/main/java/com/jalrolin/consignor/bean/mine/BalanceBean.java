/*
 * Holds account amounts as text: total balance, withdrawable amount and frozen amount, each set
 * and read without parsing.
 */
package com.jalrolin.consignor.bean.mine;

public class BalanceBean {
    private String drawAmounts;//可提现余额

    private String lockAmounts;//冻结金额

    public String getLockAmounts() {
        return lockAmounts;
    }

    public void setLockAmounts(String lockAmounts) {
        this.lockAmounts = lockAmounts;
    }

    public String getDrawAmounts() {
        return drawAmounts;
    }

    public void setDrawAmounts(String drawAmounts) {
        this.drawAmounts = drawAmounts;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Amounts stay strings, so callers must parse them before any arithmetic or comparison.
     */
    private String balance;//账户金额

    @Override
    public String toString() {
        return "BalanceBean{" +
                "drawAmounts='" + drawAmounts + '\'' +
                ", balance='" + balance + '\'' +
                '}';
    }

}
