/*
 * Pages a city's teams by explicit page number, 20 rows each, with TeamListResponseCallback
 * handing each reply to the view. No cursor is kept here, so callers of loadPage track which page
 * comes next.
 */
package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.HashMap;
import java.util.Map;

public class TeamListPresenterImpl implements TeamListContract.TeamListPresenter {
    public TeamListContract.TeamListView view;
    public String city;
    public CitywideApi model;

    public TeamListPresenterImpl(TeamListContract.TeamListView view, CitywideApi model, String city) {
        this.view = view;
        this.city = city;
        this.model = model;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void loadPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("rows", "20");
        params.put("city", city);
        params.put("page", String.valueOf(page));
        model.getTeamList(params, TeamListResponseCallback.create(this));
    }

    @Override
    public void switchCity(String city, boolean reset) {
        this.city = city;
        // With reset the view is cleared first and page 1 is requested; without it only the stored
        // city changes.
        if (reset){
            view.clearList();
            loadPage(1);
        }
    }

    @Override
    public void detach() {
    }

}
