package com.jalrolin.consignor.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * data of owner/getCarrierVehicle: the vehicles of one carrier on an order.
 */
public class TransportCarList {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Serializable: passed to LocationSingleCarActivity as an Intent extra.
     */
    public static class RowsBean implements Serializable {
        private String memberId;
        private String plateNumber;
        private String vehiclephotoThumb;
        private String state;
        private String createTime;
        private String weight;
        private String demindVehicleId;

        public String getMemberId() {
            return memberId;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getVehiclephotoThumb() {
            return vehiclephotoThumb;
        }

        /**
         * Vehicle state code (see Content.CarState), never null.
         */
        public String getState() {
            return state == null ? "" : state;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getWeight() {
            return weight;
        }

        public String getDemindVehicleId() {
            return demindVehicleId;
        }
    }
}
