/*
 * Holds the detail of one freight record: audit state and remark, carrier, plate and vehicle,
 * receipt, weight, freight total and times. Field names follow the sample keys above. Most getters
 * return the stored value as it is, null included. The getters for arrival time, freight total and
 * weight replace an empty value with a fallback and write it back, so the bean changes on first
 * read. toString reads the fields directly and so shows whatever those fallbacks have or have not
 * yet stored.
 */
package com.jalrolin.consignor.bean.home;

import com.jalrolin.utils.StringUtils;

public class FreightDetailBean {

    /**
     * arrivalTime : 2018-12-04 10:48:39
     * auditRemark :
     * auditState : A
     * auditStateDesc : 审核中
     * auditTime : 2018-12-04 10:48:39
     * carrierName : 承运人
     * certName : 卸货人1
     * createTime : 2018-12-04 10:48:39
     * demindCarrierId : 承运记录ID
     * demindId : 1
     * demindNum : 1
     * demindVehicleId : 车辆记录ID
     * plateNumber : 车牌号
     * receiptId : 1
     * receiptPhoto :
     * sumFreight : 1666.66
     * vehicleName : 小轿车
     * weight : 2.0
     */

    private String arrivalTime;
    private String auditRemark;
    /**
     * Holds a code such as the A in the sample, with auditStateDesc carrying the matching text.
     * Nothing here keeps the two in step.
     */
    private String auditState;
    private String auditStateDesc;
    private String auditTime;
    private String carrierName;
    private String certName;
    private String createTime;
    /**
     * The sample marks this as the carrier record ID and demindVehicleId as the vehicle record ID.
     * Both are plain strings with no checks.
     */
    private String demindCarrierId;
    private String demindId;
    private String demindNum;
    private String demindVehicleId;
    private String plateNumber;
    private String receiptId;
    private String receiptPhoto;
    private String sumFreight;
    private String vehicleName;
    private String weight;

    public String getArrivalTime() {
        // An empty arrival time becomes a single space rather than "0.0" like the numeric getters,
        // and the space is stored back. Example: arrivalTime is null, so the first call returns "
        // " and sets the field to " ". A second call returns " " again without change.
        if (StringUtils.isEmpty(arrivalTime)) {
            arrivalTime = " ";
        }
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

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getDemindNum() {
        return demindNum;
    }

    public void setDemindNum(String demindNum) {
        this.demindNum = demindNum;
    }

    public String getDemindVehicleId() {
        return demindVehicleId;
    }

    public void setDemindVehicleId(String demindVehicleId) {
        this.demindVehicleId = demindVehicleId;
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

    public String getSumFreight() {
        // Empty freight comes back as "0.0" and that value is stored, matching the fallback in
        // BillListBean.RowsBean.
        if (StringUtils.isEmpty(sumFreight)) sumFreight = "0.0";
        return sumFreight;
    }

    public void setSumFreight(String sumFreight) {
        this.sumFreight = sumFreight;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getWeight() {
        // Same "0.0" write-back as getSumFreight. A weight such as the sample's "2.0" passes
        // through unchanged.
        if (StringUtils.isEmpty(weight)) weight = "0.0";
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Reads the fields, not the getters, so arrivalTime, sumFreight and weight print null
        // until their getters have filled them in.
        return "FreightDetailBean{" +
                "arrivalTime='" + arrivalTime + '\'' +
                ", auditRemark='" + auditRemark + '\'' +
                ", auditState='" + auditState + '\'' +
                ", auditStateDesc='" + auditStateDesc + '\'' +
                ", auditTime='" + auditTime + '\'' +
                ", carrierName='" + carrierName + '\'' +
                ", certName='" + certName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", demindCarrierId='" + demindCarrierId + '\'' +
                ", demindId='" + demindId + '\'' +
                ", demindNum='" + demindNum + '\'' +
                ", demindVehicleId='" + demindVehicleId + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                ", receiptId='" + receiptId + '\'' +
                ", receiptPhoto='" + receiptPhoto + '\'' +
                ", sumFreight='" + sumFreight + '\'' +
                ", vehicleName='" + vehicleName + '\'' +
                ", weight='" + weight + '\'' +
                '}';
    }
}
