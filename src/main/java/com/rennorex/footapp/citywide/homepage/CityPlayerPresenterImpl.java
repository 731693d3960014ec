/*
 * Requests pages of players for the current city, twenty rows at a time. Paging is by page number
 * until CityPlayerListCallback stores a last distance; after that the distance cursor is sent
 * instead. changeCity resets the cursor and the list when checked.
 */
package com.rennorex.footapp.citywide.homepage;

import android.text.TextUtils;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 找人的presenterImpl
 */
public class CityPlayerPresenterImpl implements CityPlayerContract.CityPlayerPresenter {
    public CityPlayerContract.CityPlayerView view;

    private CitywideApi repository;
    private String city;
    /**
     * Distance of the last player received, set by CityPlayerListCallback; null or empty means
     * page-number paging.
     */
    String lastDistance;

    public CityPlayerPresenterImpl(CityPlayerContract.CityPlayerView view, CitywideApi repository, String city) {
        this.view = view;
        this.repository = repository;
        this.city = city;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void onDestroy() {
        //nothing
    }


    @Override
    public void loadPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("city", city);
        params.put("rows", String.valueOf(20));
        // Example: loadPage(1) first sends page=1. If the reply's last player has distance 3.2,
        // the next call sends distance=3.2 and drops page.
        if (TextUtils.isEmpty(lastDistance)) {
            params.put("page", String.valueOf(page));
        } else {
            params.put("distance", lastDistance);
        }
        repository.getUserList(params, CityPlayerListCallback.create(this));
    }

    @Override
    public void changeCity(String city, boolean checked) {
        this.city = city;
        if (checked) {
            // The cursor is cleared before loadPage(1) so the request uses page=1 and not the old
            // city's distance.
            lastDistance = "";
            view.resetList();
            loadPage(1);
        }
    }
}
