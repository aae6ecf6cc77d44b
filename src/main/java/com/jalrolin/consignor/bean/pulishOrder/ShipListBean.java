/*
 * Describes loading places as RowsBean items; the outer class has no fields, since the reply is a
 * bare array. Each row holds contact details, a province, city and county address with its area
 * code and coordinates, plus a client-only edit flag.
 */
package com.jalrolin.consignor.bean.pulishOrder;

import java.io.Serializable;

/**
 * Loading places (ship/getShipList sends data as a bare array of RowsBean).
 */
public class ShipListBean {

    /**
     * cityCode is the area code of the place; latitude/longitude are decimal strings.
     * Serializable: passed to EditPulishManActivity as an Intent extra.
     */
    public static class RowsBean implements Serializable {
        /**
         * shipId is the only server field with a setter; every other server field is set only by
         * deserialization.
         */
        private String shipId;
        private String shipFactory;
        private String shipName;
        private String telephone;
        private String address;
        private String provName;
        private String cityName;
        private String countyName;
        private String cityCode;
        /**
         * Coordinates stay strings; a map caller must parse them, for example "31.23" to 31.23.
         */
        private String latitude;
        private String longitude;
        /** Client side: the list was opened for editing, not for picking. */
        private boolean edit;

        public String getShipId() {
            return shipId;
        }

        public void setShipId(String shipId) {
            this.shipId = shipId;
        }

        public String getShipFactory() {
            return shipFactory;
        }

        public String getShipName() {
            return shipName;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getAddress() {
            return address;
        }

        public String getProvName() {
            return provName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        /**
         * Lists shipId, shipFactory, shipName, telephone, address, cityCode and the coordinates;
         * the province, city and county names and the edit flag are left out, and null fields
         * print as "null".
         */
        @Override
        public String toString() {
            return "RowsBean{" +
                    "shipId='" + shipId + '\'' +
                    ", shipFactory='" + shipFactory + '\'' +
                    ", shipName='" + shipName + '\'' +
                    ", telephone='" + telephone + '\'' +
                    ", address='" + address + '\'' +
                    ", cityCode='" + cityCode + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", longitude='" + longitude + '\'' +
                    '}';
        }
    }
}
