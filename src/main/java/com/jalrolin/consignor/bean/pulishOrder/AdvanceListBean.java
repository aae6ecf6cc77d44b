package com.jalrolin.consignor.bean.pulishOrder;

import java.io.Serializable;

/**
 * An advance party (垫款方) from getInvestorList (a bare array): {investorId, certName, contactName, telephone}.
 * Serializable: passed to DetailAdvanceManActivity as an Intent extra.
 */
public class AdvanceListBean implements Serializable {
    private String investorId;
    private String certName;
    private String contactName;
    private String telephone;
    /** Client side: the list was opened for editing, not for picking. */
    private boolean edit;

    public String getInvestorId() {
        return investorId;
    }

    public String getCertName() {
        return certName;
    }

    public String getContactName() {
        return contactName;
    }

    public String getTelephone() {
        return telephone;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
