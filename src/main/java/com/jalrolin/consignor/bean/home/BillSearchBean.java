/*
 * Holds the filters for a bill search: plantNumber and orderNumber text, plus a start date and an
 * end date. Each date is kept in three forms: display text, a dash-separated string and a
 * millisecond value. Each setter updates only one form, so a caller that changes a date must set
 * all three itself to keep them in agreement. Every field starts as an empty string or 0, so unset
 * filters read as blank rather than null.
 */
package com.jalrolin.consignor.bean.home;

import java.io.Serializable;

public class BillSearchBean implements Serializable {


    /**
     * plantNumber : 单号
     * orderNumber : 编号
     * startShowDate : 2018年10月2号
     * startSubDate : 2018-10-2
     * startMill : 120230465456
     * endShowDate : 2018年10月14号
     * endSubDate : 2018-10-14
     * endMill : 160230465456
     */

    private String plantNumber = "";
    private String orderNumber = "";
    private String startShowDate = "";
    private String startSubDate = "";
    /**
     * Stays 0 until set. Nothing here checks that endMill is not before startMill.
     */
    private long startMill = 0;
    private String endShowDate = "";
    private String endSubDate = "";
    private long endMill = 0;

    public String getPlantNumber() {
        return plantNumber;
    }

    public void setPlantNumber(String plantNumber) {
        this.plantNumber = plantNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getStartShowDate() {
        return startShowDate;
    }

    public void setStartShowDate(String startShowDate) {
        this.startShowDate = startShowDate;
    }

    public String getStartSubDate() {
        return startSubDate;
    }

    public void setStartSubDate(String startSubDate) {
        this.startSubDate = startSubDate;
    }

    public long getStartMill() {
        return startMill;
    }

    public void setStartMill(long startMill) {
        this.startMill = startMill;
    }

    public String getEndShowDate() {
        return endShowDate;
    }

    public void setEndShowDate(String endShowDate) {
        this.endShowDate = endShowDate;
    }

    public String getEndSubDate() {
        return endSubDate;
    }

    public void setEndSubDate(String endSubDate) {
        this.endSubDate = endSubDate;
    }

    public long getEndMill() {
        return endMill;
    }

    public void setEndMill(long endMill) {
        this.endMill = endMill;
    }

    @Override
    public String toString() {
        // Prints all eight fields as stored.
        return "BillSearchBean{" +
                "plantNumber='" + plantNumber + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", startShowDate='" + startShowDate + '\'' +
                ", startSubDate='" + startSubDate + '\'' +
                ", startMill=" + startMill +
                ", endShowDate='" + endShowDate + '\'' +
                ", endSubDate='" + endSubDate + '\'' +
                ", endMill=" + endMill +
                '}';
    }
}
