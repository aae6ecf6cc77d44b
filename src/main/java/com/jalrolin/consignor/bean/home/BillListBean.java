/*
 * Models one page of bill rows from a paged list query: the paging counters plus a list of
 * RowsBean entries. Each RowsBean carries one bill's audit state, freight, weight, receipt and
 * vehicle fields. It also acts as a MultiItemEntity, so a multi-type list adapter can pick a row
 * layout from its audit state. Two getters replace an empty value with "0.0" and write it back, so
 * a row changes the first time they are read. Both classes are Serializable, so the list placed in
 * rows must itself be serializable for the whole object to serialize.
 */
package com.jalrolin.consignor.bean.home;

import com.jalrolin.consignor.bean.constant.BillApprove;
import com.jalrolin.utils.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class BillListBean implements Serializable {

    /**
     * page : 1.0
     * pageCount : 1.0
     * pageSize : 15.0
     * total : 5.0
     * rows : [{@link RowsBean}]
     */

    private int page;
    /**
     * pageCount, pageSize and total are stored as given, and all three are 0 until set. Nothing
     * here checks that the size of rows agrees with them.
     */
    private int pageCount;
    private int pageSize;
    private int total;
    /**
     * Null until set. getRows returns this same list object, so changes a caller makes to it show
     * up in this bean.
     */
    private List<RowsBean> rows;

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

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Prints each row through RowsBean.toString, which shows only some of a row's fields.
     */
    @Override
    public String toString() {
        return "AccountListBeanLevel0{" +
                "page=" + page +
                ", pageCount=" + pageCount +
                ", pageSize=" + pageSize +
                ", total=" + total +
                ", rows=" + rows +
                '}';
    }

    /**
     * One bill row. Field names follow the keys in the sample above, so keep them in step with the
     * response when renaming. getItemType reads auditState directly, while isNeedPay reads it
     * through its getter.
     */
    public static class RowsBean implements Serializable,MultiItemEntity{

        /**
         * createTime : 2018-12-10 13:43:54
         * plateNumber : 车牌号
         * sumFreight : 1666.66
         * weight : 2.0
         * auditState : P
         * auditStateDesc : 审核通过
         * telephone : 联系电话
         * contactName : 联系人
         * arrivalTime : 2018-12-10 13:43:54
         * receiptId : 1
         * receiptPhoto : 回单照片地址
         * demindId : 1
         * certName : 卸货人1
         * isCheck
         */

        private String auditState;
        private String auditStateDesc;
        /**
         * The only text field with a non-null starting value; every other String field here is
         * null until set.
         */
        private String certName = "";
        private String contactName;
        private String createTime;
        private String demindId;
        private String plateNumber;
        private String receiptId;
        private String receiptPhoto;
        private String weight;
        private String telephone;
        private String arrivalTime;
        private String auditRemark;
        private String sumFreight;
        /**
         * Starts false. The sample above lists it without a value.
         */
        private boolean isCheck;
        private String vehiclephotoThumb;
        private String demindCarrierId;
        private String demindVehicleId;

        /**
         * This group, and the fields down to demindVehicleNum, are not printed by toString.
         */
        private String primaryReceiptFile;
        private String primaryReceiptPhoto;
        private String primaryTime;
        private String primaryWeight;
        private String receiptCode;
        private String receiptFile;
        private String sts;
        /**
         * Kept apart from auditState: isNeedPay and getItemType read only auditState and never
         * this field.
         */
        private String lytAuditState;
        private String lytAuditRemark;
        private String demindVehicleNum;

        public String getDemindVehicleNum() {
            return demindVehicleNum;
        }

        public void setDemindVehicleNum(String demindVehicleNum) {
            this.demindVehicleNum = demindVehicleNum;
        }

        public String getLytAuditState() {
            return lytAuditState;
        }

        public void setLytAuditState(String lytAuditState) {
            this.lytAuditState = lytAuditState;
        }

        public String getLytAuditRemark() {
            return lytAuditRemark;
        }

        public void setLytAuditRemark(String lytAuditRemark) {
            this.lytAuditRemark = lytAuditRemark;
        }

        public String getVehiclephotoThumb() {
            return vehiclephotoThumb;
        }

        public void setVehiclephotoThumb(String vehiclephotoThumb) {
            this.vehiclephotoThumb = vehiclephotoThumb;
        }

        public String getDemindCarrierId() {
            return demindCarrierId;
        }

        public void setDemindCarrierId(String demindCarrierId) {
            this.demindCarrierId = demindCarrierId;
        }

        public String getDemindVehicleId() {
            return demindVehicleId;
        }

        public void setDemindVehicleId(String demindVehicleId) {
            this.demindVehicleId = demindVehicleId;
        }

        public String getPrimaryReceiptFile() {
            return primaryReceiptFile;
        }

        public void setPrimaryReceiptFile(String primaryReceiptFile) {
            this.primaryReceiptFile = primaryReceiptFile;
        }

        public String getPrimaryReceiptPhoto() {
            return primaryReceiptPhoto;
        }

        public void setPrimaryReceiptPhoto(String primaryReceiptPhoto) {
            this.primaryReceiptPhoto = primaryReceiptPhoto;
        }

        public String getPrimaryTime() {
            return primaryTime;
        }

        public void setPrimaryTime(String primaryTime) {
            this.primaryTime = primaryTime;
        }

        public String getPrimaryWeight() {
            return primaryWeight;
        }

        public void setPrimaryWeight(String primaryWeight) {
            this.primaryWeight = primaryWeight;
        }

        public String getReceiptCode() {
            return receiptCode;
        }

        public void setReceiptCode(String receiptCode) {
            this.receiptCode = receiptCode;
        }

        public String getReceiptFile() {
            return receiptFile;
        }

        public void setReceiptFile(String receiptFile) {
            this.receiptFile = receiptFile;
        }

        public String getSts() {
            return sts;
        }

        public void setSts(String sts) {
            this.sts = sts;
        }

        public String getSumFreight() {
            // Replaces an empty value with "0.0" and stores it. Example: sumFreight is null, so
            // the first call returns "0.0". toString prints sumFreight='null' before that call and
            // sumFreight='0.0' after it.
            if (StringUtils.isEmpty(sumFreight)) sumFreight = "0.0";
            return sumFreight;
        }

        public void setSumFreight(String sumFreight) {
            this.sumFreight = sumFreight;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getWeight() {
            // Same write-back fallback as getSumFreight: an empty weight becomes "0.0" in the
            // field itself.
            if (StringUtils.isEmpty(weight)) weight = "0.0";
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public String getAuditRemark() {
            return auditRemark;
        }

        public void setAuditRemark(String auditRemark) {
            this.auditRemark = auditRemark;
        }

        /**
         * {@link com.jalrolin.consignor.bean.constant.BillApprove}
         *
         * @return 状态
         */
        public String getAuditState() {
            return auditState;
        }

        public void setAuditState(String auditState) {
            this.auditState = auditState;
        }

        public String getAuditStateDesc() {
            return auditStateDesc;
        }

        public void setAuditStateDesc(String auditStateDesc) {
            this.auditStateDesc = auditStateDesc;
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

        public String getDemindId() {
            return demindId;
        }

        public void setDemindId(String demindId) {
            this.demindId = demindId;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getReceiptId() {
            return receiptId;
        }

        public void setReceiptId(String receiptId) {
            this.receiptId = receiptId;
        }

        public String getReceiptPhoto() {
            return receiptPhoto;
        }

        public void setReceiptPhoto(String receiptPhoto) {
            this.receiptPhoto = receiptPhoto;
        }

        /**
         * True only when the audit state equals BillApprove.P. The rejection code R, and any other
         * code, give false. getAuditState has no fallback, so auditState must be set before this
         * is called.
         */
        public boolean isNeedPay() {
            if (getAuditState().equals(BillApprove.P)) {
                return true;
            }
            return false;
        }

        /**
         * Returns view type 2 for audit state "A" and 1 for every other code, including P and R. A
         * multi-item adapter uses this number to choose the row layout. auditState must be
         * non-null here, because equals is called on it.
         */
        @Override
        public int getItemType() {
            if (auditState.equals("A")){
                return 2;
            }else {
                return 1;
            }
        }

        @Override
        public String toString() {
            // Lists fifteen fields, read straight from the fields rather than the getters, so
            // weight and sumFreight print null until their getters have run once.
            return "RowsBean{" +
                    "auditState='" + auditState + '\'' +
                    ", auditStateDesc='" + auditStateDesc + '\'' +
                    ", certName='" + certName + '\'' +
                    ", contactName='" + contactName + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", demindId='" + demindId + '\'' +
                    ", plateNumber='" + plateNumber + '\'' +
                    ", receiptId='" + receiptId + '\'' +
                    ", receiptPhoto='" + receiptPhoto + '\'' +
                    ", weight='" + weight + '\'' +
                    ", telephone='" + telephone + '\'' +
                    ", arrivalTime='" + arrivalTime + '\'' +
                    ", auditRemark='" + auditRemark + '\'' +
                    ", sumFreight='" + sumFreight + '\'' +
                    ", isCheck=" + isCheck +
                    '}';
        }
    }
}
