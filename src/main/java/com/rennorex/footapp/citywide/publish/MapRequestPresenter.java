/*
 * Sends a map of values through CitywideApi.saveTalk and routes the text reply through
 * MapRequestCallback to the view held here.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.Map;

public class MapRequestPresenter implements ResultContract.Presenter {
    /**
     * Package-private so MapRequestCallback can reach it.
     */
    ResultContract.View2 view;
    private CitywideApi repository;

    public MapRequestPresenter(ResultContract.View2 view, CitywideApi repository) {
        this.repository=repository;
        this.view=view;
    }


    @Override
    public void detach() {

    }

    @Override
    public void fetchData(Map<String, String> params) {
        repository.saveTalk(params, MapRequestCallback.create(this));
    }
}
