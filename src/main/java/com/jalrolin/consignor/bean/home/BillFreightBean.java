/*
 * Holds one freight total as a string, which starts as "0.0" so it reads as zero before any value
 * is set.
 */
package com.jalrolin.consignor.bean.home;

public class BillFreightBean {

    /**
     * sumFreight : 1666.66
     */

    private String sumFreight = "0.0";

    public String getSumFreight() {
        return sumFreight;
    }

    public void setSumFreight(String sumFreight) {
        this.sumFreight = sumFreight;
    }

    @Override
    public String toString() {
        return "BillFreightBean{" +
                "sumFreight='" + sumFreight + '\'' +
                '}';
    }
}
