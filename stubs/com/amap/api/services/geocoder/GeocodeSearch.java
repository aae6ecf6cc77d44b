// Stand-in for AMap's search SDK (com.amap.api.services: the served jar only talks to AMap's own servers, which
// cannot be reached here): only the members this app calls.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.PlaceService;
import com.amap.api.services.core.PoiItem;
import com.jalrolin.consignor.utils.rxhttp.Url;

import java.util.ArrayList;

import okhttp3.HttpUrl;

/**
 * Point-to-places searches, asked of the search service at the app's server address (Url.ip; here the stand-in
 * server). The listener hears on the main thread: 1000 and the places around the point, or null and an error code
 * (1804: the service could not be reached, 1900: it refused).
 */
public class GeocodeSearch {

    /** Coordinates in AMap's own system (the only one this stand-in knows). */
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The places within the query's radius of its point, nearest first.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        HttpUrl url = HttpUrl.get(Url.ip + "/amap/place/around").newBuilder()
                .addQueryParameter("latitude", String.valueOf(query.point.getLatitude()))
                .addQueryParameter("longitude", String.valueOf(query.point.getLongitude()))
                .addQueryParameter("radius", String.valueOf(query.radius))
                .build();
        PlaceService.ask(url, new PlaceService.Answer() {
            @Override
            public void places(ArrayList<PoiItem> pois, int rCode) {
                listener.onRegeocodeSearched(pois == null ? null : new RegeocodeResult(new RegeocodeAddress(pois)), rCode);
            }
        });
    }

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
