/*
 * Holds one recorded vehicle position: IDs, latitude and longitude, bearing, speed and two times,
 * all kept as strings. Bearing, speed and location time get numeric-looking fallbacks when empty,
 * and each fallback is written back into the field on first read. Latitude and longitude are
 * returned as stored, null included.
 */
package com.jalrolin.consignor.bean.home;

import com.jalrolin.utils.StringUtils;

public class HistoryLocationBean {

    /**
     * locateId : 1
     * memberId : 1
     * latitude : 2.1
     * longitude : 3.1
     * bearing : 4.1
     * speed : 6.1
     * createTime : 2018-11-21 15:12:50
     * locationTime : 215121212
     */

    private String locateId;
    private String memberId;
    private String latitude;
    private String longitude;
    private String bearing;
    private String speed;
    private String createTime;
    private String locationTime;


    public String getBearing() {
        // An empty bearing becomes "0.0" and stays that way. Example: bearing is null, so the
        // first getBearing returns "0.0", and toString afterwards prints bearing='0.0'.
        if (StringUtils.isEmpty(bearing)){
            bearing = "0.0";
        }
        return bearing;
    }

    public void setBearing(String bearing) {
        this.bearing = bearing;
    }

    public String getSpeed() {
        // Speed falls back to "0", with no decimal part, unlike bearing.
        if (StringUtils.isEmpty(speed)) {
            speed = "0";
        }
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLocationTime() {
        // locationTime also falls back to "0". The sample shows it as a digit string, unlike the
        // formatted createTime, which has no fallback.
        if (StringUtils.isEmpty(locationTime)) {
            locationTime = "0";
        }
        return locationTime;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public String getLocateId() {
        return locateId;
    }

    public void setLocateId(String locateId) {
        this.locateId = locateId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * No fallback here: a null latitude or longitude is passed on as null, so callers building a
     * coordinate must check for it.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "HistoryLocationBean{" +
                "locateId='" + locateId + '\'' +
                ", memberId='" + memberId + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", bearing='" + bearing + '\'' +
                ", speed='" + speed + '\'' +
                ", createTime='" + createTime + '\'' +
                ", locationTime='" + locationTime + '\'' +
                '}';
    }
}
