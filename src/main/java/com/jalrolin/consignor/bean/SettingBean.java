/*
 * Holds the service phone number from the settings reply.
 */
package com.jalrolin.consignor.bean;

/**
 * data of common/getSetting: {"serviceTel": "..."}.
 */
public class SettingBean {
    private String serviceTel;

    public String getServiceTel() {
        return serviceTel;
    }
}
