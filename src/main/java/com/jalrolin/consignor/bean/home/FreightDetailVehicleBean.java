/*
 * Holds a short per-vehicle freight summary: arrival time, audit state text, demindNum, freight
 * total and weight, all as plain strings.
 */
package com.jalrolin.consignor.bean.home;

public class FreightDetailVehicleBean {

    /**
     * arrivalTime : 2018-12-10
     * auditStateDesc : 审核中,审核通过,转入下一运单
     * demindNum : 1
     * sumFreight : 50
     * weight : 2
     */

    private String arrivalTime;
    private String auditStateDesc;
    private String demindNum;
    private String sumFreight;
    private String weight;

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getAuditStateDesc() {
        return auditStateDesc;
    }

    public void setAuditStateDesc(String auditStateDesc) {
        this.auditStateDesc = auditStateDesc;
    }

    public String getDemindNum() {
        return demindNum;
    }

    public void setDemindNum(String demindNum) {
        this.demindNum = demindNum;
    }

    /**
     * Unlike FreightDetailBean, there is no "0.0" fallback here. An unset freight total or weight
     * comes back as null, so callers that parse it as a number must handle that.
     */
    public String getSumFreight() {
        return sumFreight;
    }

    public void setSumFreight(String sumFreight) {
        this.sumFreight = sumFreight;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Prints the five fields as stored, null included.
        return "FreightDetailVehicleBean{" +
                "arrivalTime='" + arrivalTime + '\'' +
                ", auditStateDesc='" + auditStateDesc + '\'' +
                ", demindNum='" + demindNum + '\'' +
                ", sumFreight='" + sumFreight + '\'' +
                ", weight='" + weight + '\'' +
                '}';
    }
}
