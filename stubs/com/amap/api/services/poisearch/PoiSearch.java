// Stand-in for AMap's search SDK (com.amap.api.services: the served jar only talks to AMap's own servers, which
// cannot be reached here): only the members this app calls.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.PlaceService;
import com.amap.api.services.core.PoiItem;
import com.jalrolin.consignor.utils.rxhttp.Url;

import java.util.ArrayList;

import okhttp3.HttpUrl;

/**
 * A search for places by keyword, asked of the search service at the app's server address (Url.ip; here the
 * stand-in server). The listener hears on the main thread: 1000 and the page of places, or null and an error code
 * (1804: the service could not be reached, 1900: it refused).
 */
public class PoiSearch {

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The places whose name holds the keyword (a city's name as keyword gives its places), within the city when the
     * query is limited to it.
     */
    public void searchPOIAsyn() {
        HttpUrl.Builder url = HttpUrl.get(Url.ip + "/amap/place/text").newBuilder()
                .addQueryParameter("keywords", query.keyword)
                .addQueryParameter("page", String.valueOf(query.pageNum))
                .addQueryParameter("pageSize", String.valueOf(query.pageSize));
        if (query.cityLimit) {
            url.addQueryParameter("city", query.city);
        }
        PlaceService.ask(url.build(), new PlaceService.Answer() {
            @Override
            public void places(ArrayList<PoiItem> pois, int rCode) {
                listener.onPoiSearched(pois == null ? null : new PoiResult(pois), rCode);
            }
        });
    }

    public static class Query {

        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum = 1;
        boolean cityLimit;

        /**
         * type (AMap's place categories) is not used by this stand-in: the app always passes "".
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Pages count from 1; 0 asks for the first too.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
