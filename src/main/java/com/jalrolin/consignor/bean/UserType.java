package com.jalrolin.consignor.bean;

/**
 * Account type sent to the server as accountType (login, register) and apkType (version check).
 * ApiService documents "1 货主" (shipper) for this app.
 */
public enum UserType {
    man("1");

    private final String uerType;

    UserType(String uerType) {
        this.uerType = uerType;
    }

    public String getUerType() {
        return uerType;
    }
}
