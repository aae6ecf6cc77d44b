/*
 * Models one page of transport records from a paged listing: paging counters, plus the rows of
 * that page as Carrier objects. Carrier holds the TransportSituation fields and adds createTime, a
 * member photo thumbnail and an explan flag. Both classes implement Serializable, so Java
 * serialization can carry a whole page, its list and every Carrier in it together. The toString
 * methods build readable dumps, and the outer one reaches each Carrier through the list's own
 * toString.
 */
package com.jalrolin.consignor.bean.home;

import java.io.Serializable;
import java.util.List;

public class TransportSituationListBean implements Serializable {

    /**
     * Paging counters are stored as given; nothing here checks that page stays within pageCount,
     * that total matches the rows, or that rows holds at most pageSize entries.
     */
    private int page;
    private int pageCount;
    private int pageSize;
    private int total;
    /**
     * Rows of the current page; this is null until setRows runs, so callers must check before
     * iterating.
     */
    private List<Carrier> rows;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing through it changes
     * this bean's rows.
     */
    public List<Carrier> getRows() {
        return rows;
    }

    public void setRows(List<Carrier> rows) {
        this.rows = rows;
    }

    /**
     * Prints the four counters followed by rows; the list's toString calls each Carrier's
     * toString, giving one nested dump per row, or "null" when rows was never set.
     */
    @Override
    public String toString() {
        return "TransportSituationListBean{" +
                "page=" + page +
                ", pageCount=" + pageCount +
                ", pageSize=" + pageSize +
                ", total=" + total +
                ", rows=" + rows +
                '}';
    }

    /**
     * One transport row within a page. It must stay Serializable because serializing the outer
     * bean also serializes every element of rows.
     */
    public static class Carrier implements Serializable {
        private String certName;
        private String contactName;
        /**
         * Creation time is kept as text in whatever format it was set; nothing in this class
         * parses it.
         */
        private String createTime;
        private String custCityName;
        private String custProvName;
        private String demindCarrierId;
        private String demindId;
        private String memberId;
        /**
         * Member photo thumbnail value, held as text and returned unchanged.
         */
        private String memberPhotoThumb;
        private String originCityName;
        private String originProvinceName;
        private String stateDesc;
        private String vehicleNumber;
        private String weight;
        private String carryWeight;
        /**
         * The explan flag starts false on each new Carrier and changes only through setExplan.
         * Unlike the other fields it is a primitive boolean, so it is never null.
         */
        private boolean explan=false;
        public boolean isExplan() {
            return explan;
        }

        public void setExplan(boolean explan) {
            this.explan = explan;
        }

        public String getMemberPhotoThumb() {
            return memberPhotoThumb;
        }

        public void setMemberPhotoThumb(String memberPhotoThumb) {
            this.memberPhotoThumb = memberPhotoThumb;
        }

        public String getCarryWeight() {
            return carryWeight;
        }

        public void setCarryWeight(String carryWeight) {
            this.carryWeight = carryWeight;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCustCityName() {
            return custCityName;
        }

        public void setCustCityName(String custCityName) {
            this.custCityName = custCityName;
        }

        public String getCustProvName() {
            return custProvName;
        }

        public void setCustProvName(String custProvName) {
            this.custProvName = custProvName;
        }

        public String getDemindCarrierId() {
            return demindCarrierId;
        }

        public void setDemindCarrierId(String demindCarrierId) {
            this.demindCarrierId = demindCarrierId;
        }

        public String getDemindId() {
            return demindId;
        }

        public void setDemindId(String demindId) {
            this.demindId = demindId;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getOriginCityName() {
            return originCityName;
        }

        public void setOriginCityName(String originCityName) {
            this.originCityName = originCityName;
        }

        public String getOriginProvinceName() {
            return originProvinceName;
        }

        public void setOriginProvinceName(String originProvinceName) {
            this.originProvinceName = originProvinceName;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }

        public String getVehicleNumber() {
            return vehicleNumber;
        }

        public void setVehicleNumber(String vehicleNumber) {
            this.vehicleNumber = vehicleNumber;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * Dumps every Carrier field including explan. String values are wrapped in single quotes,
         * so a null field prints as 'null' and an empty one as ''.
         */
        @Override
        public String toString() {
            return "TransportSituationListBean{" +
                    "memberPhotoThumb='" + memberPhotoThumb + '\'' +
                    ", carryWeight='" + carryWeight + '\'' +
                    ", certName='" + certName + '\'' +
                    ", contactName='" + contactName + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", custCityName='" + custCityName + '\'' +
                    ", custProvName='" + custProvName + '\'' +
                    ", demindCarrierId='" + demindCarrierId + '\'' +
                    ", demindId='" + demindId + '\'' +
                    ", memberId='" + memberId + '\'' +
                    ", originCityName='" + originCityName + '\'' +
                    ", originProvinceName='" + originProvinceName + '\'' +
                    ", stateDesc='" + stateDesc + '\'' +
                    ", vehicleNumber='" + vehicleNumber + '\'' +
                    ", weight='" + weight + '\'' +
                    ", explan=" + explan +
                    '}';
        }
    }
}
