/*
 * Maps the per-carrier freight reply of an order into a list of rows, all values kept as server
 * strings. A row's demindCarrierId is what the per-vehicle freight request takes next, so this
 * bean and FreightDetailVehicleListBean form a carrier-then-vehicle drill-down.
 */
package com.jalrolin.consignor.bean.home;

import java.util.List;

/**
 * data of owner/getCarrierFreight: freight per carrier (manager) of an order.
 */
public class FreightDetailCarrierListBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String demindCarrierId;
        private String contactName;
        private String memberPhotoThumb;
        /**
         * Totals stay strings as sent, so any arithmetic or formatting is up to the caller.
         */
        private String sumFreight;
        private String weight;
        private String vehicleNumber;
        /** Client side: the carrier's vehicle list is open in the list. */
        private boolean explan;

        public String getDemindCarrierId() {
            return demindCarrierId;
        }

        public String getContactName() {
            return contactName;
        }

        public String getMemberPhotoThumb() {
            return memberPhotoThumb;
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

        public boolean isExplan() {
            return explan;
        }

        /**
         * This is the only setter, so explan is the only value that can change after parsing.
         */
        public void setExplan(boolean explan) {
            this.explan = explan;
        }
    }
}
