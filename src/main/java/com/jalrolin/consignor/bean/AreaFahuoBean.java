package com.jalrolin.consignor.bean;

/**
 * Area list of the address screens. Only the nested type is referred to (an unused field there).
 */
public class AreaFahuoBean {

    public static class AreaListBean {
    }
}
