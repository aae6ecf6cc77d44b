// Stand-in for the AMap 3D map SDK (its engine is native code a JVM cannot load): only the members
// this app calls, plus getPolylines() for runs and tests.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one MapView: keeps its markers, polylines, camera and listeners. Camera moves take
 * effect at once and are reported to the camera-change listener.
 */
public class AMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    // AMap starts over Beijing at zoom 10.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private boolean destroyed;

    private final Polyline.RemoveListener polylineRemoved = new Polyline.RemoveListener() {
        @Override
        public void onPolylineRemoved(Polyline polyline) {
            polylines.remove(polyline);
            mapView.onOverlaysChanged();
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        mapView.onOverlaysChanged();
        return marker;
    }

    /**
     * The markers on the map, in the order they were added.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylineRemoved);
        polylines.add(polyline);
        mapView.onOverlaysChanged();
        return polyline;
    }

    /**
     * Stand-in accessor: the polylines on the map, in the order they were added.
     */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /**
     * Removes every marker and polyline.
     */
    public void clear() {
        markers.clear();
        polylines.clear();
        mapView.onOverlaysChanged();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /**
     * The AMap SDK animates this move over time. Here it takes effect at once, and the
     * camera-change listener receives both onCameraChange and onCameraChangeFinish before the call
     * returns.
     */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /**
     * onMapLoaded is called once, from the main looper, after the listener is set.
     */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && mapLoadedListener == listener) {
                    listener.onMapLoaded();
                }
            }
        });
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    // ---- used by MapView ----

    static double pixelsPerDegree(float zoom) {
        return 256.0 * Math.pow(2, zoom) / 360.0;
    }

    List<Polyline> polylines() {
        return polylines;
    }

    List<Marker> markers() {
        return markers;
    }

    boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /**
     * A finger moved the map by dx, dy pixels: the centre moves the other way.
     */
    void dragBy(float dx, float dy) {
        double ppd = pixelsPerDegree(camera.zoom);
        // Latitude shifts linearly with pixels here. The SDK's Mercator projection instead covers
        // fewer degrees of latitude per pixel as the map moves away from the equator.
        LatLng target = new LatLng(camera.target.latitude + dy / ppd, camera.target.longitude - dx / ppd);
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        mapView.onCameraMoved();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void dragFinished() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
        mapView.onCameraMoved();
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        markers.clear();
        polylines.clear();
    }

    private void applyCamera(CameraUpdate update) {
        switch (update.type) {
            case CameraUpdate.ZOOM_TO:
                camera = new CameraPosition(camera.target, clampZoom(update.zoom), camera.tilt, camera.bearing);
                break;
            case CameraUpdate.POSITION:
                CameraPosition p = update.position;
                camera = new CameraPosition(p.target, clampZoom(p.zoom), p.tilt, p.bearing);
                break;
            case CameraUpdate.BOUNDS:
                camera = fitBounds(update.bounds, update.padding);
                break;
            default:
                throw new IllegalArgumentException("unknown camera update");
        }
        mapView.onCameraMoved();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    private CameraPosition fitBounds(LatLngBounds bounds, int padding) {
        LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        float zoom = camera.zoom;
        double w = mapView.getWidth() - 2.0 * padding;
        double h = mapView.getHeight() - 2.0 * padding;
        double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
        double spanLat = bounds.northeast.latitude - bounds.southwest.latitude;
        if (w > 0 && h > 0 && (spanLng > 0 || spanLat > 0)) {
            // the largest zoom at which both spans fit
            double ppd = Math.min(spanLng > 0 ? w / spanLng : Double.MAX_VALUE,
                    spanLat > 0 ? h / spanLat : Double.MAX_VALUE);
            zoom = clampZoom((float) (Math.log(ppd * 360.0 / 256.0) / Math.log(2)));
        }
        return new CameraPosition(centre, zoom, camera.tilt, camera.bearing);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
