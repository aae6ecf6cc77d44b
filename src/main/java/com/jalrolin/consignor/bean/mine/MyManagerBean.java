package com.jalrolin.consignor.bean.mine;

import java.io.Serializable;
import java.util.List;

/**
 * data of AllCarrierList: a page of carriers (managers). A single RowsBean is also the data of
 * baseinfo/getRealNamePlus (ManagerInfoActivity).
 */
public class MyManagerBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * isCompany: the carrier is a company (its certName is the company name).
     * Serializable: passed to SysManagerInfoActivity as an Intent extra.
     */
    public static class RowsBean implements Serializable {
        private String memberId;
        private String contactName;
        private String certName;
        private String telephone;
        private String mobile;
        private String memberPhotoThumb;
        private boolean isCompany;
        /** Client side: the list was opened for editing, not for picking. */
        private boolean edit;

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getCertName() {
            return certName;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMemberPhotoThumb() {
            return memberPhotoThumb;
        }

        public boolean getIsCompany() {
            return isCompany;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }
    }
}
