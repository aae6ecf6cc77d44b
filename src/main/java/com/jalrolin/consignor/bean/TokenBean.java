package com.jalrolin.consignor.bean;

/**
 * data of sendSms, retrieveCheck, retrievePwd and changeMobileCheck: {"token": "..."}.
 */
public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }
}
