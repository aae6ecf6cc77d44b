// Stand-in for the AMap 3D map SDK (its engine is native code a JVM cannot load): only the members
// this app calls.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line on the map. The map is told through the listener when it is removed.
 */
public final class Polyline {

    /**
     * Told by a polyline when it is removed; the map that made it passes one.
     */
    public interface RemoveListener {
        void onPolylineRemoved(Polyline polyline);
    }

    private final PolylineOptions options;
    private final RemoveListener listener;

    public Polyline(PolylineOptions options, RemoveListener listener) {
        this.options = options;
        this.listener = listener;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.getPoints());
    }

    public void remove() {
        listener.onPolylineRemoved(this);
    }

    public PolylineOptions getOptions() {
        return options;
    }
}
