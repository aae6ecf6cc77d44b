/*
 * Turns a BannerItem into an ImageView that fills its page and shows the item's drawable
 * center-cropped, keeping its aspect ratio. The parent argument is not used; BannerView's adapter
 * adds the returned view to the pager itself.
 */
package com.jalrolin.view.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Creates the page view of a banner item: a full-size picture. */
public class BannerViewFactory {

    private final Activity activity;

    public BannerViewFactory(Activity activity) {
        this.activity = activity;
    }

    public View create(BannerItem item, ViewGroup parent) {
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(item.image);
        return imageView;
    }
}
