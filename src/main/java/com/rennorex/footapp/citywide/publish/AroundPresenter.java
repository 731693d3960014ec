/*
 * Builds the query for a nearby-places search and sends it through CitywideApi.queryAmapPlaces.
 * AroundCallback parses the reply and calls the view held here.
 */
package com.rennorex.footapp.citywide.publish;

import android.util.ArrayMap;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.Map;

public class AroundPresenter implements AroundContract.Presenter {
    private CitywideApi repository;
    /**
     * Package-private so AroundCallback can reach the view.
     */
    AroundContract.View2 view;

    public AroundPresenter(AroundContract.View2 view, CitywideApi repository) {
        this.repository=repository;
        this.view=view;
    }

    @Override
    public void detach() {

    }

    @Override
    public void searchAround(String city, String page, String location) {
        Map<String, String> map = new ArrayMap<>();
        map.put("city", city);
        map.put("page", page);
        // 20 is sent as a fixed "offset" on every page.
        map.put("offset", "20");
        map.put("key", "YOUR_AMAP_KEY");
        // location is the "longitude,latitude" text built in LocationUpdateCallback.
        map.put("location", location);
        // Every map value is a String, so the radius of 2000 is sent as the text "2000".
        map.put("radius", String.valueOf(2000));
        repository.queryAmapPlaces(map, AroundCallback.create(this));
    }
}
