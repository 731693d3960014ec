/*
 * Takes the reply to CityDetailPresenterImpl2.loadDetail. It parses the JSON string into
 * CityDetailResponse with Gson and hands the result to the presenter's view through showDetail.
 */
package com.rennorex.footapp.citywide.detail;

import com.google.gson.Gson;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

final class CityDetailDataCallback implements CitywideApi.StringCallback {
    private final CityDetailPresenterImpl2 presenter;

    private CityDetailDataCallback(CityDetailPresenterImpl2 presenter) {
        this.presenter = presenter;
    }

    public static CitywideApi.StringCallback create(CityDetailPresenterImpl2 presenter) {
        return new CityDetailDataCallback(presenter);
    }

    @Override public void onSuccess(String response) {
      CityDetailResponse entity = new Gson().fromJson(response, CityDetailResponse.class);
      // The view field is read when the reply arrives, so the result goes to whatever view the
      // presenter holds at that moment.
      presenter.view.showDetail(entity);
    }
}
