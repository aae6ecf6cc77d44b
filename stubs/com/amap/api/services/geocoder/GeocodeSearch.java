// Stand-in for AMap's search SDK (com.amap.api.services: the served jar only talks to AMap's own servers, which
// cannot be reached here): only the members this app calls.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalrolin.consignor.utils.rxhttp.Url;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Point-to-places searches, asked of the search service at the app's server address (Url.ip; here the stand-in
 * server). The listener hears on the main thread: 1000 and the places around the point, or null and an error code
 * (1804: the service could not be reached, 1900: it refused).
 */
public class GeocodeSearch {

    /** Coordinates in AMap's own system (the only one this stand-in knows). */
    public static final String AMAP = "autonavi";

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private final Handler main = new Handler(Looper.getMainLooper());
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
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(null, 1804);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // the reply's rows are PoiItems as Gson reads them
                JsonObject reply = GSON.fromJson(response.body().string(), JsonObject.class);
                if (reply.get("code").getAsInt() != 1) {
                    answer(null, 1900);
                    return;
                }
                List<PoiItem> pois = GSON.fromJson(reply.get("data"), new TypeToken<List<PoiItem>>() { }.getType());
                answer(new RegeocodeResult(new RegeocodeAddress(pois)), 1000);
            }
        });
    }

    private void answer(final RegeocodeResult result, final int code) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRegeocodeSearched(result, code);
            }
        });
    }

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
