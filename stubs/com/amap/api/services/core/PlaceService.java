// Part of the stand-in for AMap's search SDK (com.amap.api.services): not an AMap class, the one call that PoiSearch
// and GeocodeSearch make to the search service.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the search service at the app's server address (Url.ip; here the stand-in server) for places. The answer comes
 * on the main thread: 1000 and the places, or null and an error code (1804: the service could not be reached, 1900:
 * it refused).
 */
public final class PlaceService {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    public interface Answer {
        void places(ArrayList<PoiItem> pois, int rCode);
    }

    private PlaceService() {
    }

    public static void ask(HttpUrl url, final Answer answer) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(null, 1804);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // the reply's rows are PoiItems as Gson reads them
                JsonObject reply = GSON.fromJson(response.body().string(), JsonObject.class);
                if (reply.get("code").getAsInt() != 1) {
                    post(null, 1900);
                    return;
                }
                post(GSON.<ArrayList<PoiItem>>fromJson(reply.get("data"), new TypeToken<ArrayList<PoiItem>>() { }.getType()), 1000);
            }

            private void post(final ArrayList<PoiItem> pois, final int code) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        answer.places(pois, code);
                    }
                });
            }
        });
    }
}
