/*
 * Loads recommendation pages for the current city and sends zone actions. Its paging state,
 * lastCtime and index, is written by CityRecomListCallback after each reply and read by the next
 * loadChoices. resetPaging returns that state to the first page.
 */
package com.rennorex.footapp.citywide.homepage;

import android.text.TextUtils;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 城市联赛中的推荐presenter
 */
public class CityRecomPresenterImpl implements CityRecomContract.CityRecomPresenter {
    CityRecomContract.CityRecomView view;

    private CitywideApi repository;
    private String city;
    /**
     * Zero means there is no cursor yet, so the request leaves out last_ctime_utc.
     */
    long lastCtime;
    int index = 1;

    public CityRecomPresenterImpl(CityRecomContract.CityRecomView view, CitywideApi repository, String city) {
        this.view = view;
        this.repository = repository;
        this.city = city;
    }

    @Override
    public void onDestroy() {
        //nothing
    }

    @Override
    public void loadChoices() {
        Map<String, String> params = new HashMap<>();
        params.put("city", city);
        params.put("rows", String.valueOf(20));
        // Example: the first load sends index=1 and no last_ctime_utc. If the reply gives index 2
        // and a last ctime_utc of 1500, the next load sends index=2 and last_ctime_utc=1500.
        if (lastCtime != 0) {
            params.put("last_ctime_utc", String.valueOf(lastCtime));
        }
        params.put("index", String.valueOf(index));
        repository.getChoiceList(params, CityRecomListCallback.create(this));
    }

    @Override
    public void selectZone(long vid, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("zoneid", String.valueOf(vid));
        // With no action, the request carries only zoneid; the reply is ignored either way.
        if (!TextUtils.isEmpty(action)) {
            params.put("action", action);
        }
        repository.addComment(params, CityRecomEmptyCallback.getInstance());
    }

    @Override
    public void changeCity(String city, boolean checked) {
        this.city = city;

        if (checked) {
            // The list is cleared and paging reset before loading, so the new city's request
            // starts at index 1 with no cursor.
            view.resetList();
            resetPaging();
            loadChoices();
        }
    }

    @Override
    public void resetPaging() {
        lastCtime = 0;
        index = 1;
    }

    @Override
    public String getCity() {
        return city;
    }
}
