// Stand-in for the AMap 3D map SDK (its engine is native code a JVM cannot load): only the members
// this app calls.
package com.amap.api.maps.model;

/**
 * A marker on the map. The map is told through the listener when it moves or is removed.
 */
public final class Marker {

    /**
     * Told by a marker when it changes; the map that made it passes one.
     */
    public interface ChangeListener {
        void onMarkerChanged(Marker marker);
    }

    private final MarkerOptions options;
    private final ChangeListener listener;
    private LatLng position;
    private Object object;
    private boolean removed;

    public Marker(MarkerOptions options, ChangeListener listener) {
        this.options = options;
        this.listener = listener;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        listener.onMarkerChanged(this);
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            listener.onMarkerChanged(this);
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
