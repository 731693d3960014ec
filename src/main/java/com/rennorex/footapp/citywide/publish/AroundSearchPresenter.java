/*
 * Sends keyword place searches and keyword nearby searches, each with its own map of query values,
 * and records the keywords of the latest request. PlaceSearchCallback and AroundSearchCallback
 * read that record when a reply arrives, drop answers to older searches, and then show results on
 * the view.
 */
package com.rennorex.footapp.citywide.publish;

import android.util.ArrayMap;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.Map;

public class AroundSearchPresenter implements AroundSearchContract.Presenter {
    private CitywideApi repository;
    /**
     * Read directly by both callbacks.
     */
    AroundSearchContract.View2 view;
    /**
     * The keywords of the last search sent; a reply for other keywords is stale.
     */
    String keyWord;

    public AroundSearchPresenter(AroundSearchContract.View2 view, CitywideApi repository) {
        this.repository=repository;
        this.view=view;
    }

    @Override
    public void detach() {

    }

    @Override
    public void searchPlaces(String city, String address, String currentIndex) {
        Map<String, String> map = new ArrayMap<>();
        map.put("city", city);
        map.put("keywords", address);
        map.put("page", currentIndex);
        map.put("offset", "20");
        map.put("key", "YOUR_AMAP_KEY");
        // Set before sending, so a reply still in flight for older text is dropped. The field is
        // shared with searchAround, so a nearby reply is also dropped once a place search with
        // other text has started.
        keyWord = address;
        repository.queryAmapDistrict(map, PlaceSearchCallback.create(this, address));
    }

    @Override
    public void searchAround(String city, String page, String location, String keywords) {
        Map<String, String> map = new ArrayMap<>();
        map.put("city", city);
        map.put("keywords", keywords);
        map.put("page", page);
        map.put("offset", "20");
        map.put("key", "YOUR_AMAP_KEY");
        map.put("location", location);
        map.put("radius", String.valueOf(2000));
        // Example: searchAround with "cafe" and then searchPlaces with "gym" leaves keyWord as
        // "gym", so the "cafe" reply is ignored.
        keyWord = keywords;
        repository.queryAmapPlaces(map, AroundSearchCallback.create(this, keywords));
    }
}
