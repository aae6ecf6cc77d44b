// Stand-in for AMap's search SDK (com.amap.api.services: the served jar only talks to AMap's own servers, which
// cannot be reached here): only the members this app calls.
package com.amap.api.services.geocoder;

/**
 * The answer of a point-to-places search.
 */
public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
