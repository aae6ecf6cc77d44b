/*
 * Wraps a list of vehicle location entries in the shape of the sample above. The list is null
 * until set, and the getter hands back that same list object.
 */
package com.jalrolin.consignor.bean.home;

import java.io.Serializable;
import java.util.List;

public class CarLocationBean implements Serializable {

    /**
     * vehicleLocateList : [{"locateId":"1","memberId":"1","latitude":"2.1","longitude":"3.1","bearing":"4.1","speed":"6.1","createTime":"2018-11-21 15:12:50","locationTime":"215121212"}]
     */

    private List<VehicleLocateListBean> vehicleLocateList;

    public List<VehicleLocateListBean> getVehicleLocateList() {
        return vehicleLocateList;
    }

    public void setVehicleLocateList(List<VehicleLocateListBean> vehicleLocateList) {
        this.vehicleLocateList = vehicleLocateList;
    }

}
