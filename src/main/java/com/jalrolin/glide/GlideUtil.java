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

/**
 * Image loading through Glide 4. Every call is skipped when the context is an Activity that is
 * finishing or destroyed (Glide would throw).
 */
public class GlideUtil {

    /** Corner radius (dp) of showRoundCornerPortrait. */
    private static final int PORTRAIT_CORNER_DP = 4;

    private GlideUtil() {
    }

    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper
                && ((ContextWrapper) c).getBaseContext() != null
                && ((ContextWrapper) c).getBaseContext() != c) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    private static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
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

    private static RequestOptions roundCorner(RequestOptions options, Context context, int radiusDp) {
        int px = Math.max(1, dp2px(context, radiusDp));
        return options.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(px)));
    }

    /** Picture, centre-cropped into the view. */
    public static void showImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).apply(imageOptions().centerCrop()).into(imageView);
    }

    /** Portrait-like picture (vehicle photo ...), centre-cropped, portrait placeholder. */
    public static void showImagePortrait(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).apply(portraitOptions().centerCrop()).into(imageView);
    }

    /** Picture with rounded corners; radius in dp. */
    public static void showRoundCornerImg(Context context, String url, ImageView imageView, int radius) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).apply(roundCorner(imageOptions(), context, radius)).into(imageView);
    }

    /** Portrait / logo with small rounded corners. */
    public static void showRoundCornerPortrait(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url)
                .apply(roundCorner(imageOptions(), context, PORTRAIT_CORNER_DP))
                .into(imageView);
    }

    /** Round portrait from a url. */
    public static void ShowCirclePortraitImg(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).apply(portraitOptions().circleCrop()).into(imageView);
    }

    /** Round image from a drawable resource. */
    public static void ShowCircleImg(Context context, int resId, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** Round logo (bank icon ...) from a url. */
    public static void showCircleLogo(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).apply(portraitOptions().circleCrop()).into(imageView);
    }

    /** Whole picture (not cropped) for the zoomable photo viewer. */
    public static void addPhoto(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).apply(imageOptions().fitCenter()).into(imageView);
    }

    /** Whole drawable resource (not cropped) for the zoomable photo viewer. */
    public static void addPhoto(Context context, int resId, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(resId).apply(new RequestOptions().fitCenter()).into(imageView);
    }
}
