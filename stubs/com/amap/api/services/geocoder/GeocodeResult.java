// Stand-in for AMap's search SDK (com.amap.api.services: the served jar only talks to AMap's own servers, which
// cannot be reached here): only the members this app calls.
package com.amap.api.services.geocoder;

/**
 * The answer of an address-to-point search, which this app never asks for: only its type is used.
 */
public class GeocodeResult {
}
