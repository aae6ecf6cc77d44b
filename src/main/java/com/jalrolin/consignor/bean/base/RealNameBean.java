package com.jalrolin.consignor.bean.base;

import java.io.Serializable;

/**
 * data of baseinfo/getRealname. auditState: A = in review, R = rejected (auditRemark says why),
 * P = approved. certFile is the stored licence path, certThumb its thumbnail.
 * Serializable: passed to CompanyApproveDownActivity as an Intent extra.
 */
public class RealNameBean implements Serializable {
    private String auditState;
    private String auditRemark;
    private String certName;
    private String certNo;
    private String telephone;
    private String fixedTelephone;
    private String contactName;
    private String certFile;
    private String certThumb;

    public String getAuditState() {
        return auditState;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public String getCertName() {
        return certName;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getFixedTelephone() {
        return fixedTelephone;
    }

    public String getContactName() {
        return contactName;
    }

    public String getCertFile() {
        return certFile;
    }

    public String getCertThumb() {
        return certThumb;
    }
}
