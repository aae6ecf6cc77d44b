/*
 * Carries one cargo entry for a multi-type list built on BaseRecyclerViewAdapterHelper, holding
 * the same text properties as Test plus row-position flags. The adapter asks getItemType for the
 * view type, and every instance answers the constant TWO, so all entries share one layout. Callers
 * set the first and last flags before binding so a row can be drawn as the start or end of a
 * group. getCertName2 gives a form of the name that can be placed directly before other text.
 */
package com.jalrolin.consignor.bean.home;

import com.jalrolin.utils.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 货物信息
 */
public class TransportSituation implements Serializable, MultiItemEntity {
    /**
     * View-type constants for the adapter; getItemType returns TWO, whose value is 1.
     */
    public static final int ONE = 0;
    public static final int TWO = 1;
    private String carryWeight;
    private String certName;

    private String contactName;

    private String custCityName;
    private String custProvName;

    private String demindCarrierId;
    private String demindId;
    private String memberId;
    private String originCityName;
    private String originProvinceName;
    private String stateDesc;
    private String vehicleNumber;
    private String weight;

    public String getCarryWeight() {
        return carryWeight;
    }

    public void setCarryWeight(String carryWeight) {
        this.carryWeight = carryWeight;
    }

    public String getCertName() {
        return certName;
    }

    /**
     * Returns certName followed by one space, so it can be joined to following text without
     * running into it; for example "ABC" gives "ABC ". When StringUtils.isEmpty reports the name
     * empty it returns "" instead, leaving no stray space.
     */
    public String getCertName2() {
        if (StringUtils.isEmpty(certName)) {
            return "";
        }
        return certName + " ";
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public boolean isFirst() {
        return isFirst;
    }

    /**
     * Both flags default to false and change only through setFirst and setIsLast, so an entry the
     * caller never marks reads as neither first nor last.
     */
    private boolean isFirst, isLast;

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean getIsLast() {
        return isLast;
    }

    public void setIsLast(boolean last) {
        isLast = last;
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

    public int stickyViewState;

    /**
     * Looks at no instance state and always returns TWO, so giving entries a different view type
     * means changing this method.
     */
    @Override
    public int getItemType() {
        return TWO;
    }
}
