package com.jalrolin.photoview;

import android.widget.ImageView;

/** Tap on the picture of a PhotoView. */
public interface OnPhotoTapListener {
    /**
     * @param view the PhotoView
     * @param x    where the tap fell, as a fraction (0..1) of the picture's width
     * @param y    where the tap fell, as a fraction (0..1) of the picture's height
     */
    void onPhotoTap(ImageView view, float x, float y);
}
