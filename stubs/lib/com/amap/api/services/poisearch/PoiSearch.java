// Stand-in for AMap search's com.amap.api.services.poisearch.PoiSearch. searchPOIAsyn asks the AMap REST place
// search at the footapp.amapUrl setting (the address the app's own place searches use) for the query's keywords in its
// city, and answers onPoiSearched on the main thread: code 1000 with the POIs found, or an empty result with code
// 1806 (network error) when the search fails.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        /**
         * This is never called here, because this stub has no search by POI id.
         */
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.category = ctgr;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int size) {
            this.pageSize = size;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Any exception, from the network or from parsing the reply, comes back as 1806 here; the AMap
     * SDK gives different failures different error codes.
     */
    public void searchPOIAsyn() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PoiItem> pois = null;
                try {
                    pois = search();
                } catch (Exception e) {
                    pois = null;
                }
                final List<PoiItem> found = pois;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(new PoiResult(query,
                                    found == null ? Collections.<PoiItem>emptyList() : found), found == null ? 1806 : 1000);
                        }
                    }
                });
            }
        }).start();
    }

    private List<PoiItem> search() throws Exception {
        HttpUrl url = HttpUrl.parse(System.getProperty("footapp.amapUrl", "http://restapi.amap.com/") + "v3/place/text")
                .newBuilder()
                .addQueryParameter("keywords", query.getQueryString())
                .addQueryParameter("types", query.getCategory())
                .addQueryParameter("city", query.getCity())
                .addQueryParameter("offset", String.valueOf(query.getPageSize()))
                .addQueryParameter("page", String.valueOf(query.getPageNum() + 1))
                .build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            JsonObject o = JsonParser.parseString(response.body().string()).getAsJsonObject();
            List<PoiItem> pois = new ArrayList<PoiItem>();
            // A reply without a pois array, such as an error reply from the service, gives an
            // empty list reported as 1000; the AMap SDK reports such a failure with an error code.
            JsonArray array = o.has("pois") && o.get("pois").isJsonArray() ? o.getAsJsonArray("pois") : new JsonArray();
            for (JsonElement e : array) {
                JsonObject p = e.getAsJsonObject();
                String[] lngLat = text(p, "location").split(",");
                if (lngLat.length != 2) {
                    continue;
                }
                LatLonPoint point = new LatLonPoint(Double.parseDouble(lngLat[1].trim()), Double.parseDouble(lngLat[0].trim()));
                pois.add(new PoiItem(text(p, "id"), point, text(p, "name"), text(p, "address")));
            }
            return pois;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
