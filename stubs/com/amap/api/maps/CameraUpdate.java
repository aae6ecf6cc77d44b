// Stand-in for the AMap 3D map SDK (its engine is native code a JVM cannot load): only the members
// this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;

/**
 * A camera move, applied by AMap.moveCamera / animateCamera.
 */
public final class CameraUpdate {

    static final int ZOOM_TO = 1;
    static final int POSITION = 2;
    static final int BOUNDS = 3;

    final int type;
    final float zoom;
    final CameraPosition position;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(int type, float zoom, CameraPosition position, LatLngBounds bounds, int padding) {
        this.type = type;
        this.zoom = zoom;
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }
}
