package com.jalrolin.view.banner;

/** One banner page. */
public class BannerItem {
    /** drawable resource id of the picture */
    public int image;
}
