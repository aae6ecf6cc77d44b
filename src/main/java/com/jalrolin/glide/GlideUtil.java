package com.jalrolin.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jalrolin.consignor.R;
import com.jalrolin.utils.UiUtil;

/**
 * Image loading through Glide 4. Every call is skipped when the context is an Activity that is
 * finishing or destroyed (Glide would throw).
 */
public class GlideUtil {

    /** Corner radius (dp) of showRoundCornerPortrait. */
    private static final int PORTRAIT_CORNER_DP = 4;

    private GlideUtil() {
    }

    private static void load(Context context, Object model, RequestOptions options, ImageView imageView) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed())) {
            return;
        }
        Glide.with(context).load(model).apply(options).into(imageView);
    }

    private static RequestOptions imageOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.utils_shape_img_default)
                .error(R.drawable.utils_shape_img_default);
    }

    private static RequestOptions portraitOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.utils_shape_portrait_default)
                .error(R.drawable.utils_shape_portrait_default);
    }

    /** Picture, centre-cropped into the view. */
    public static void showImage(Context context, String url, ImageView imageView) {
        load(context, url, imageOptions().centerCrop(), imageView);
    }

    /** Portrait-like picture (vehicle photo ...), centre-cropped, portrait placeholder. */
    public static void showImagePortrait(Context context, String url, ImageView imageView) {
        load(context, url, portraitOptions().centerCrop(), imageView);
    }

    /** Picture with rounded corners; radius in dp. */
    public static void showRoundCornerImg(Context context, String url, ImageView imageView, int radius) {
        int px = Math.max(1, UiUtil.dp2px(context, radius));
        load(context, url, imageOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(px))),
                imageView);
    }

    /** Portrait / logo with small rounded corners. */
    public static void showRoundCornerPortrait(Context context, String url, ImageView imageView) {
        showRoundCornerImg(context, url, imageView, PORTRAIT_CORNER_DP);
    }

    /** Round portrait from a url. */
    public static void ShowCirclePortraitImg(Context context, String url, ImageView imageView) {
        load(context, url, portraitOptions().circleCrop(), imageView);
    }

    /** Round image from a drawable resource. */
    public static void ShowCircleImg(Context context, int resId, ImageView imageView) {
        load(context, resId, RequestOptions.circleCropTransform(), imageView);
    }

    /** Round logo (bank icon ...) from a url. */
    public static void showCircleLogo(Context context, String url, ImageView imageView) {
        ShowCirclePortraitImg(context, url, imageView);
    }

    /** Whole picture (not cropped) for the zoomable photo viewer. */
    public static void addPhoto(Context context, String url, ImageView imageView) {
        load(context, url, imageOptions().fitCenter(), imageView);
    }

    /** Whole drawable resource (not cropped) for the zoomable photo viewer. */
    public static void addPhoto(Context context, int resId, ImageView imageView) {
        load(context, resId, new RequestOptions().fitCenter(), imageView);
    }
}
