// Stand-in for AMap's search SDK (com.amap.api.services: the served jar only talks to AMap's own servers, which
// cannot be reached here): only the members this app calls.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * A point-to-places search: the places within radius metres of point (latLonType: GeocodeSearch.AMAP).
 */
public class RegeocodeQuery {

    final LatLonPoint point;
    final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}
