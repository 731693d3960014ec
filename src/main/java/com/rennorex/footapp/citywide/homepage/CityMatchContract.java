/*
 * Pairs the city match view with its presenter. The view receives a loading state, one match or a
 * whole list reply; the presenter holds the city, sets a filter, loads a detail by zone id and
 * switches city.
 */
package com.rennorex.footapp.citywide.homepage;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.citywide.bean.CityMatchResponse;

public interface CityMatchContract {
    interface CityMatchView extends ValueCallback<CityMatchPresenter> {
        void showLoading();

        void showMatch(Match item);

        void showMatchList(CityMatchResponse data);

        void hideLoading();
    }

    interface CityMatchPresenter extends BasePresenter {
        String getCity();

        void setFilter(int type, int pageSize);

        void loadDetail(long zoneId);

        void switchCity(String city, boolean resetStatus);
    }
}
