/*
 * Holds the account/register reply's token and photo thumbnail path; no setters exist, so
 * deserialization fills both.
 */
package com.jalrolin.consignor.bean.base;

/**
 * data of account/register: {"token": "...", "memberPhotoThumb": "..."}.
 */
public class RegisterBean {
    private String token;
    private String memberPhotoThumb;

    public String getToken() {
        return token;
    }

    public String getMemberPhotoThumb() {
        return memberPhotoThumb;
    }
}
