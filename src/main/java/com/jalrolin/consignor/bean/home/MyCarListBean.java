/*
 * Models one page of a vehicle list: three int counters describe the page, and a list holds the
 * CarBean rows, each row being a flat set of String values. No method here computes or checks
 * anything. Values go in through the setters and come out unchanged through the getters, so the
 * fields themselves are the only shared state. Both classes implement Serializable, so a filled
 * page or a single row can be written with Java serialization, provided the list held in rows is
 * itself serializable.
 */
package com.jalrolin.consignor.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * It has only the implicit no-argument constructor, so a page starts empty and is filled through
 * the setters in any order. Nothing checks that the counters agree with the size of rows.
 */
public class MyCarListBean implements Serializable {

    /**
     * Each counter is 0 on a new instance and is stored as given, with no range check. A negative
     * value, or a page greater than pageCount, passes through unchanged.
     */
    private int page;
    private int pageCount;
    private int pageSize;

    /**
     * Null until setRows is called, so callers must check for null as well as for an empty list
     * before iterating.
     */
    private List<CarBean> rows;


    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }


    /**
     * Returns the stored list itself rather than a copy, so changes made through the result change
     * this page. setRows likewise keeps the caller's list by reference.
     */
    public List<CarBean> getRows() {
        return rows;
    }

    public void setRows(List<CarBean> rows) {
        this.rows = rows;
    }

    /**
     * Joins the counters and rows into one line. The rows part prints through each CarBean's own
     * toString, or as null when rows was never set.
     */
    @Override
    public String toString() {
        return "MyCarListBean{" +
                "page=" + page +
                ", pageCount=" + pageCount +
                ", pageSize=" + pageSize +
                ", rows=" + rows +
                '}';
    }

    /**
     * Every field is a String, including those for loads, weights, states and times, so nothing
     * here parses, formats or checks a value. A caller needing a number must convert it and handle
     * bad text itself.
     */
    public static class CarBean implements Serializable {

        /**
         * All fields start null and no getter supplies a default, so every getter may return null.
         */
        private String certName;
        private String contactName;
        private String maxLoad;
        /**
         * memberIdV, memberId and memberIdM are three independent fields; setting one leaves the
         * others unchanged.
         */
        private String memberIdV;
        private String memberVehicleId;
        private String originator;
        private String plateNumber;
        private String sts;
        private String telephone;
        /**
         * Thumbnail and photo fields hold whatever text is set, with no check of its form, so an
         * empty or null value has to be handled where an image is loaded.
         */
        private String vehiclephotoThumb;
        /**
         * Each state field is stored apart from its Desc partner, and nothing here derives a
         * description from a state, so both must be set for them to match.
         */
        private String certState;
        private String belongedCompany;
        private String vehiclelicenceThumb;
        private String accountState;
        private String accountStateDesc;
        private String accountType;
        private String auditStateDesc;
        private String certStateDesc;
        /**
         * Times are plain text, so ordering or comparing them needs parsing by the caller; no
         * format is fixed here.
         */
        private String createTime;
        private String loginTime;
        private String memberId;
        private String memberPhotoFile;
        private String memberPhotoThumb;
        private String mobile;
        private String regIpaddr;
        private String registerId;
        private String username;
        private String vehicleState;
        private String vehicleWeight;
        private String memberIdM;
        private String demindNums;
        private String certType;

        public String getCertType() {
            return certType;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }

        public String getDemindNums() {
            return demindNums;
        }

        public void setDemindNums(String demindNums) {
            this.demindNums = demindNums;
        }

        public String getMemberIdM() {
            return memberIdM;
        }

        public void setMemberIdM(String memberIdM) {
            this.memberIdM = memberIdM;
        }

        public String getVehicleWeight() {
            return vehicleWeight;
        }

        public void setVehicleWeight(String vehicleWeight) {
            this.vehicleWeight = vehicleWeight;
        }

        public String getAccountState() {
            return accountState;
        }

        public void setAccountState(String accountState) {
            this.accountState = accountState;
        }

        public String getAccountStateDesc() {
            return accountStateDesc;
        }

        public void setAccountStateDesc(String accountStateDesc) {
            this.accountStateDesc = accountStateDesc;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getAuditStateDesc() {
            return auditStateDesc;
        }

        public void setAuditStateDesc(String auditStateDesc) {
            this.auditStateDesc = auditStateDesc;
        }

        public String getCertState() {
            return certState;
        }

        public void setCertState(String certState) {
            this.certState = certState;
        }

        public String getCertStateDesc() {
            return certStateDesc;
        }

        public void setCertStateDesc(String certStateDesc) {
            this.certStateDesc = certStateDesc;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getMemberPhotoFile() {
            return memberPhotoFile;
        }

        public void setMemberPhotoFile(String memberPhotoFile) {
            this.memberPhotoFile = memberPhotoFile;
        }

        public String getMemberPhotoThumb() {
            return memberPhotoThumb;
        }

        public void setMemberPhotoThumb(String memberPhotoThumb) {
            this.memberPhotoThumb = memberPhotoThumb;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRegIpaddr() {
            return regIpaddr;
        }

        public void setRegIpaddr(String regIpaddr) {
            this.regIpaddr = regIpaddr;
        }

        public String getRegisterId() {
            return registerId;
        }

        public void setRegisterId(String registerId) {
            this.registerId = registerId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getVehicleState() {
            return vehicleState;
        }

        public void setVehicleState(String vehicleState) {
            this.vehicleState = vehicleState;
        }

        public String getVehiclelicenceThumb() {
            return vehiclelicenceThumb;
        }

        public void setVehiclelicenceThumb(String vehiclelicenceThumb) {
            this.vehiclelicenceThumb = vehiclelicenceThumb;
        }

        public String getCertName() {
            return certName;
        }

        public void setCertName(String certName) {
            this.certName = certName;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        /**
         * maxLoad accepts any text, including an empty string, and returns it as stored, so the
         * unit and number format must be agreed with whatever code sets it.
         */
        public String getMaxLoad() {
            return maxLoad;
        }

        public void setMaxLoad(String maxLoad) {
            this.maxLoad = maxLoad;
        }

        public String getMemberIdV() {
            return memberIdV;
        }

        public void setMemberIdV(String memberIdV) {
            this.memberIdV = memberIdV;
        }

        public String getMemberVehicleId() {
            return memberVehicleId;
        }

        public void setMemberVehicleId(String memberVehicleId) {
            this.memberVehicleId = memberVehicleId;
        }

        public String getOriginator() {
            return originator;
        }

        public void setOriginator(String originator) {
            this.originator = originator;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getSts() {
            return sts;
        }

        public void setSts(String sts) {
            this.sts = sts;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getVehiclephotoThumb() {
            return vehiclephotoThumb;
        }

        public void setVehiclephotoThumb(String vehiclephotoThumb) {
            this.vehiclephotoThumb = vehiclephotoThumb;
        }

        public String getBelongedCompany() {
            return belongedCompany;
        }

        public void setBelongedCompany(String belongedCompany) {
            this.belongedCompany = belongedCompany;
        }

        @Override
        public String toString() {
            return "CarBean{" +
                    "certName='" + certName + '\'' +
                    ", contactName='" + contactName + '\'' +
                    ", maxLoad='" + maxLoad + '\'' +
                    ", memberIdV='" + memberIdV + '\'' +
                    ", memberVehicleId='" + memberVehicleId + '\'' +
                    ", originator='" + originator + '\'' +
                    ", plateNumber='" + plateNumber + '\'' +
                    ", sts='" + sts + '\'' +
                    ", telephone='" + telephone + '\'' +
                    ", vehiclephotoThumb='" + vehiclephotoThumb + '\'' +
                    ", belongedCompany='" + belongedCompany + '\'' +
                    ", vehiclelicenceThumb='" + vehiclelicenceThumb + '\'' +
                    ", accountState='" + accountState + '\'' +
                    ", accountStateDesc='" + accountStateDesc + '\'' +
                    ", accountType='" + accountType + '\'' +
                    ", auditStateDesc='" + auditStateDesc + '\'' +
                    ", certState='" + certState + '\'' +
                    ", certStateDesc='" + certStateDesc + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", loginTime='" + loginTime + '\'' +
                    ", memberId='" + memberId + '\'' +
                    ", memberPhotoFile='" + memberPhotoFile + '\'' +
                    ", memberPhotoThumb='" + memberPhotoThumb + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", regIpaddr='" + regIpaddr + '\'' +
                    ", registerId='" + registerId + '\'' +
                    ", username='" + username + '\'' +
                    ", vehicleState='" + vehicleState + '\'' +
                    '}';
        }
    }
}
