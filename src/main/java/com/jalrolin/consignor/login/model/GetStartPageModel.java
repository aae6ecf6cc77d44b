package com.jalrolin.consignor.login.model;

import com.jalrolin.consignor.utils.rxhttp.RxBaseM;

/**
 * Reply of app/StartPage/getStartPage: data is the relative path of the start image.
 */
public class GetStartPageModel extends RxBaseM {
    private String data;

    public String getData() {
        return data;
    }
}
