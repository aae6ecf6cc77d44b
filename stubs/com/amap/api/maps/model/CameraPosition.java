// Stand-in for the AMap 3D map SDK (its engine is native code a JVM cannot load): only the members
// this app calls.
package com.amap.api.maps.model;

/**
 * Where the camera looks: centre, zoom level, tilt and bearing in degrees.
 */
public class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
