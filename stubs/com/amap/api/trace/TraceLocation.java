// Stand-in for the AMap trace SDK (com.amap.api.trace; its engine is native code a JVM cannot load and
// its correction service cannot be reached): only the members this app calls.
package com.amap.api.trace;

/**
 * One recorded position of a trace.
 */
public class TraceLocation {

    private double latitude;
    private double longitude;
    private float speed;
    private float bearing;
    private long time;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
