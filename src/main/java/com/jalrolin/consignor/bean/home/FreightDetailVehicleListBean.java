/*
 * Maps the freight reply for one carrier's vehicles into rows of strings, the level below
 * FreightDetailCarrierListBean: each row is one vehicle, keyed by memberId and shown by plate
 * number and photo.
 */
package com.jalrolin.consignor.bean.home;

import java.util.List;

/**
 * data of owner/getCarrierVehicleFreight (by demindCarrierId): freight per vehicle of a carrier.
 */
public class FreightDetailVehicleListBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String memberId;
        private String contactName;
        private String plateNumber;
        private String vehiclephotoThumb;
        /**
         * sumFreight, weight and vehicleNumber are kept exactly as the server sends them; nothing
         * here parses or sums them.
         */
        private String sumFreight;
        private String weight;
        private String vehicleNumber;

        public String getMemberId() {
            return memberId;
        }

        public String getContactName() {
            return contactName;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getVehiclephotoThumb() {
            return vehiclephotoThumb;
        }

        public String getSumFreight() {
            return sumFreight;
        }

        public String getWeight() {
            return weight;
        }

        public String getVehicleNumber() {
            return vehicleNumber;
        }
    }
}
