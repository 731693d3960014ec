/*
 * Builds match-list and match-detail requests for the city match view and hands each reply to a
 * callback that reports back through the public view field. The current city is held here and goes
 * into every list request. switchCity replaces the city and reloads from the first page only when
 * checked.
 */
package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 城市联赛中的约踢presenter
 */
public class CityMatchPresenterImpl implements CityMatchContract.CityMatchPresenter {
    public CityMatchContract.CityMatchView view;

    private CitywideApi repository;
    private String city;

    public CityMatchPresenterImpl(CityMatchContract.CityMatchView view, CitywideApi repository, String city) {
        this.view = view;
        this.repository = repository;
        this.city = city;
    }


    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void setFilter(int index, int page) {
        Map<String, String> params = new HashMap<>();
        // The page size is the fragment's static pageSize, so the request and the list's paging
        // use the same row count.
        params.put("rows", String.valueOf(CityMatchFragment.pageSize));
        params.put("city", city);
        params.put("index", String.valueOf(index));
        params.put("page", String.valueOf(page));
        repository.getCityMatchList(params, MatchListCallback.create(this));
    }


    @Override
    public void loadDetail(long mid) {
        repository.getMatchInfo(mid, MatchInfoCallback.create(this));
    }

    @Override
    public void switchCity(String city, boolean checked) {
        this.city = city;
        // When unchecked, the new city is only stored for the next request and nothing is
        // reloaded.
        if(checked) {
            view.hideLoading();
            setFilter(1, 1);
        }
    }

    @Override
    public void onDestroy() {
        //nothing
    }
}
