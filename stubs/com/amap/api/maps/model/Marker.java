// Stand-in for the AMap 3D map SDK (its engine is native code a JVM cannot load): only the members
// this app calls.
package com.amap.api.maps.model;

/**
 * A marker on the map.
 */
public final class Marker {

    private final MarkerOptions options;
    private Object object;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
