/*
 * Parses a recommendation page with Gson and copies the server's index and the last choice's
 * ctime_utc into the presenter as paging state. It then hands the page to the view.
 */
package com.rennorex.footapp.citywide.homepage;

import com.google.gson.Gson;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.ChioceResponse;

final class CityRecomListCallback implements CitywideApi.StringCallback {
    private final CityRecomPresenterImpl presenter;

    private CityRecomListCallback(CityRecomPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static CitywideApi.StringCallback create(CityRecomPresenterImpl presenter) {
        return new CityRecomListCallback(presenter);
    }

    @Override
    public void onSuccess(String result) {
        ChioceResponse data = new Gson().fromJson(result, ChioceResponse.class);
        // Only a null parse result is dropped. A reply without data still reaches showChoices, so
        // the view must cope with a null data field.
        if (data == null) return;

        if (data.data != null) {
            presenter.index = data.data.index;
            // An empty page leaves the previous lastCtime in place.
            if (data.data.choice != null && data.data.choice.size() > 0) {
                int len = data.data.choice.size();
                presenter.lastCtime = data.data.choice.get(len - 1).ctime_utc;
            }
        }

        presenter.view.showChoices(data);
    }
}
