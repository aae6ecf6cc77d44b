// Stand-in for the AMap 3D map SDK (its engine is native code a JVM cannot load): only the members
// this app calls, plus getMarkerView(Marker) for runs and tests.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain map: a grey grid that moves with the camera, polylines drawn on it, and each marker
 * shown as a child view (its icon) placed by a linear projection around the camera target.
 * Tapping a marker view calls the map's marker-click listener; dragging moves the camera.
 */
public class MapView extends FrameLayout {

    private static final String KEY_LAT = "amap_camera_lat";
    private static final String KEY_LNG = "amap_camera_lng";
    private static final String KEY_ZOOM = "amap_camera_zoom";
    private static final String KEY_TILT = "amap_camera_tilt";
    private static final String KEY_BEARING = "amap_camera_bearing";

    private final AMap map;
    /**
     * Unlike the SDK, which draws markers inside its own map surface, this stub gives each marker
     * a child ImageView. The views are keyed by identity, so markers that are equal still get
     * separate views.
     */
    private final Map<Marker, ImageView> markerViews = new IdentityHashMap<>();
    private final Paint gridPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new AMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gridPaint.setColor(0xFFDADADA);
        gridPaint.setStrokeWidth(1f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Restores the camera saved by onSaveInstanceState, if any.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LAT)) {
            map.restoreCamera(new CameraPosition(
                    new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)),
                    savedInstanceState.getFloat(KEY_ZOOM), savedInstanceState.getFloat(KEY_TILT),
                    savedInstanceState.getFloat(KEY_BEARING)));
        }
    }

    /**
     * The SDK's onResume and onPause also resume and pause its map rendering. Here onResume only
     * redraws and onPause only cancels a drag in progress.
     */
    public void onResume() {
        invalidate();
    }

    public void onPause() {
        dragging = false;
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(KEY_LAT, camera.target.latitude);
        outState.putDouble(KEY_LNG, camera.target.longitude);
        outState.putFloat(KEY_ZOOM, camera.zoom);
        outState.putFloat(KEY_TILT, camera.tilt);
        outState.putFloat(KEY_BEARING, camera.bearing);
    }

    public void onDestroy() {
        map.destroy();
        onOverlaysChanged();
    }

    /**
     * Stand-in accessor: the child view showing a marker (performClick() taps it), or null.
     */
    public View getMarkerView(Marker marker) {
        return markerViews.get(marker);
    }

    // ---- told by AMap ----

    void onOverlaysChanged() {
        List<Marker> markers = map.markers();
        for (Marker marker : new ArrayList<>(markerViews.keySet())) {
            if (!markers.contains(marker)) {
                removeView(markerViews.remove(marker));
            }
        }
        for (final Marker marker : markers) {
            if (!markerViews.containsKey(marker)) {
                ImageView view = new ImageView(getContext());
                BitmapDescriptor icon = marker.getOptions().getIcon();
                Bitmap bitmap = icon == null ? null : icon.getBitmap(getContext());
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else {
                    view.setImageDrawable(defaultIcon());
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map.clickMarker(marker);
                    }
                });
                markerViews.put(marker, view);
                addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        positionMarkers();
        invalidate();
    }

    void onCameraMoved() {
        positionMarkers();
        invalidate();
    }

    // ---- drawing and layout ----

    private GradientDrawable defaultIcon() {
        int size = Math.round(16 * getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFE53935);
        dot.setStroke(Math.max(1, size / 8), 0xFFFFFFFF);
        dot.setSize(size, size);
        return dot;
    }

    /**
     * A plain linear projection around the camera target that ignores tilt and bearing. The SDK
     * applies both and projects with Mercator, so positions here match it only near the target.
     */
    private float screenX(LatLng point, CameraPosition camera, double ppd) {
        return (float) (getWidth() / 2.0 + (point.longitude - camera.target.longitude) * ppd);
    }

    private float screenY(LatLng point, CameraPosition camera, double ppd) {
        return (float) (getHeight() / 2.0 - (point.latitude - camera.target.latitude) * ppd);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        positionMarkers();
    }

    private void positionMarkers() {
        CameraPosition camera = map.getCameraPosition();
        double ppd = AMap.pixelsPerDegree(camera.zoom);
        for (Map.Entry<Marker, ImageView> entry : markerViews.entrySet()) {
            ImageView view = entry.getValue();
            LatLng position = entry.getKey().getPosition();
            if (position == null) {
                view.setVisibility(GONE);
                continue;
            }
            view.setVisibility(VISIBLE);
            if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            MarkerOptions options = entry.getKey().getOptions();
            int x = Math.round(screenX(position, camera, ppd) - options.getAnchorU() * w);
            int y = Math.round(screenY(position, camera, ppd) - options.getAnchorV() * h);
            view.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A flat background and a grid take the place of the SDK's map tiles; no map imagery is
        // drawn.
        canvas.drawColor(0xFFF2F2F0);
        CameraPosition camera = map.getCameraPosition();
        double ppd = AMap.pixelsPerDegree(camera.zoom);
        int width = getWidth();
        int height = getHeight();

        // grid fixed to the ground, so it moves with the camera
        float step = 48 * getResources().getDisplayMetrics().density;
        float originX = (float) ((width / 2.0 - camera.target.longitude * ppd) % step);
        float originY = (float) ((height / 2.0 + camera.target.latitude * ppd) % step);
        for (float x = originX < 0 ? originX + step : originX; x < width; x += step) {
            canvas.drawLine(x, 0, x, height, gridPaint);
        }
        for (float y = originY < 0 ? originY + step : originY; y < height; y += step) {
            canvas.drawLine(0, y, width, y, gridPaint);
        }

        for (Polyline polyline : map.polylines()) {
            PolylineOptions options = polyline.getOptions();
            List<LatLng> points = options.getPoints();
            if (!options.isVisible() || points.isEmpty()) {
                continue;
            }
            linePath.reset();
            for (int i = 0; i < points.size(); i++) {
                float x = screenX(points.get(i), camera, ppd);
                float y = screenY(points.get(i), camera, ppd);
                if (i == 0) {
                    linePath.moveTo(x, y);
                } else {
                    linePath.lineTo(x, y);
                }
            }
            linePaint.setStrokeWidth(options.getWidth());
            linePaint.setColor(options.getColor());
            BitmapDescriptor texture = options.getCustomTexture();
            Bitmap bitmap = texture == null ? null : texture.getBitmap(getContext());
            linePaint.setShader(bitmap == null ? null
                    : new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            float dash = options.getWidth() * 2;
            linePaint.setPathEffect(options.isDottedLine() ? new DashPathEffect(new float[]{dash, dash}, 0) : null);
            canvas.drawPath(linePath, linePaint);
        }
    }

    // ---- dragging ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // a drag that starts on a marker view still moves the map
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfMoved(event);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfMoved(event)) {
                    map.dragBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.dragFinished();
                }
                return true;
            default:
                return true;
        }
    }

    private void touchDown(MotionEvent event) {
        downX = lastX = event.getX();
        downY = lastY = event.getY();
        dragging = false;
    }

    private boolean startDragIfMoved(MotionEvent event) {
        if (!dragging && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
            dragging = true;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }
}
