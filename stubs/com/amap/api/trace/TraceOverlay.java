// Stand-in for the AMap trace SDK (com.amap.api.trace; its engine is native code a JVM cannot load and
// its correction service cannot be reached): only the members this app calls.
package com.amap.api.trace;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A corrected trace drawn as one polyline on a map, with its status, distance and waiting time.
 * Status: 1 processing, 2 finished, 3 failed, 4 prepared.
 */
public class TraceOverlay {

    private final AMap map;
    private final List<LatLng> points = new ArrayList<>();
    private Polyline polyline;
    private int traceStatus = 4;
    private int distance;
    private int waitTime;

    public TraceOverlay(AMap map) {
        this.map = map;
    }

    /**
     * Appends the points to the trace and redraws its polyline.
     */
    public void add(List<LatLng> segment) {
        points.addAll(segment);
        if (polyline != null) {
            polyline.remove();
        }
        polyline = map.addPolyline(new PolylineOptions().addAll(points).width(20f).color(0xFF2E7DFF));
    }

    /**
     * Moves the camera so the whole trace is in view.
     */
    public void zoopToSpan() {
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 20));
    }

    public int getTraceStatus() {
        return traceStatus;
    }

    public void setTraceStatus(int traceStatus) {
        this.traceStatus = traceStatus;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }
}
