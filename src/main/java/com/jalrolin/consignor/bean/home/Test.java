/*
 * Holds one cargo record as plain String properties. Setters fill them and getters read them back,
 * with no conversion or checks. Weights and ids are kept as text, so any parsing or formatting is
 * left to the caller. TransportSituation holds the same property set and adds list-item behaviour
 * for an adapter.
 */
package com.jalrolin.consignor.bean.home;

/**
 * 货物信息
 */
public class Test {
    /**
     * Carried weight is stored as text and kept apart from the weight field; nothing here links or
     * compares the two.
     */
    private String carryWeight;
    private String certName;
    private String contactName;
    private String custCityName;
    private String custProvName;

    /**
     * Identifiers are strings, so callers comparing them need equals rather than ==.
     */
    private String demindCarrierId;
    private String demindId;
    private String memberId;
    private String originCityName;
    private String originProvinceName;

    /**
     * Display text for the record's state, stored exactly as set; no state value is mapped to text
     * in this class.
     */
    private String stateDesc;
    private String vehicleNumber;
    private String weight;

    /**
     * Each getter returns its stored field unchanged, which is null until the matching setter has
     * run.
     */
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

}
