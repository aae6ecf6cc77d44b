package com.jalrolin.consignor.bean.mine;

/**
 * data of the portrait update: {"memberPhotoThumb": "<path>"}.
 */
public class UpdatePortraitBean {
    private String memberPhotoThumb;

    public String getMemberPhotoThumb() {
        return memberPhotoThumb;
    }
}
