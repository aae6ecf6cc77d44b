package com.jalrolin.consignor.bean.home;

import java.io.Serializable;

/**
 * A vehicle's last position (getVehicleLocate, getLocationList rows). latitude and longitude are
 * decimal strings. Serializable: it sits in the Serializable CarLocationBean.
 */
public class VehicleLocateListBean implements Serializable {
    private String memberId;
    private String plateNumber;
    private String latitude;
    private String longitude;

    public String getMemberId() {
        return memberId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
