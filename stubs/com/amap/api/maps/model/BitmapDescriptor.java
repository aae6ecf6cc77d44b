// Stand-in for the AMap 3D map SDK (its engine is native code a JVM cannot load): only the members
// this app calls.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * An icon image: a bitmap, a drawable resource or an asset file, decoded when the map needs it.
 */
public final class BitmapDescriptor {

    private Bitmap bitmap;
    private final int resId;
    private final String assetName;

    BitmapDescriptor(Bitmap bitmap, int resId, String assetName) {
        this.bitmap = bitmap;
        this.resId = resId;
        this.assetName = assetName;
    }

    /**
     * The image, decoded with the map view's context on first use; null if it cannot be read.
     */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && context != null) {
            if (resId != 0) {
                bitmap = decodeResource(context, resId);
            } else if (assetName != null) {
                try (InputStream in = context.getAssets().open(assetName)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    // Handles both bitmap files and XML drawables.
    private static Bitmap decodeResource(Context context, int resId) {
        Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resId);
        if (decoded != null) {
            return decoded;
        }
        Drawable drawable = context.getResources().getDrawable(resId, context.getTheme());
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(out));
        return out;
    }
}
