package com.jalrolin.photoview;

import android.widget.ImageView;

/**
 * Photo-tap callback. ShowImageActivity implements it but never registers it, so PhotoView takes
 * no such listener.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
