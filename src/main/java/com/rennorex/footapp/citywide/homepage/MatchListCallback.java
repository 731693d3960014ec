/*
 * Parses a city match-list reply with Gson. When the reply has a data block, it calls the view's
 * showLoading and then showMatchList, in that order; other replies are dropped without notice.
 */
package com.rennorex.footapp.citywide.homepage;

import com.google.gson.Gson;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.CityMatchResponse;

final class MatchListCallback implements CitywideApi.StringCallback {
    private final CityMatchPresenterImpl presenter;

    private MatchListCallback(CityMatchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static CitywideApi.StringCallback create(CityMatchPresenterImpl presenter) {
        return new MatchListCallback(presenter);
    }

    @Override
    public void onSuccess(String result) {

        CityMatchResponse data = new Gson().fromJson(result, CityMatchResponse.class);
        if (null == data || null == data.data) return;
        presenter.view.showLoading();
        presenter.view.showMatchList(data);
    }
}
