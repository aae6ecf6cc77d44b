// Stand-in for the AMap 3D map SDK (its engine is native code a JVM cannot load): only the members
// this app calls.
package com.amap.api.maps;

/**
 * Gesture settings of a map.
 */
public final class UiSettings {

    UiSettings() {
    }

    // The stand-in map has no tilt gesture, so there is nothing to turn off.
    public void setTiltGesturesEnabled(boolean enabled) {
    }
}
