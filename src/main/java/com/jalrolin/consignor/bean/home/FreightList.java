package com.jalrolin.consignor.bean.home;

/**
 * Item of the uncalled HttpMethods.getCarrierVehicleFreight (by demindId). No screen reads its
 * fields; TransportCarListAdapter only builds empty VehicleBeans.
 */
public class FreightList {

    public static class VehicleBean {
    }
}
