/*
 * Takes the reply to FeedbackDetailPresenterImpl.loadDetail, which uses the same getUgcDetail
 * request as the city screen. It parses the reply with Gson into CityDetailResponse and passes it
 * to the presenter's view through showDetail.
 */
package com.rennorex.footapp.citywide.detail;

import com.google.gson.Gson;
import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

final class FeedbackDetailDataCallback implements CitywideApi.StringCallback {
    private final FeedbackDetailPresenterImpl presenter;

    private FeedbackDetailDataCallback(FeedbackDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static CitywideApi.StringCallback create(FeedbackDetailPresenterImpl presenter) {
        return new FeedbackDetailDataCallback(presenter);
    }

    @Override public void onSuccess(String response) {
      CityDetailResponse entity = new Gson().fromJson(response, CityDetailResponse.class);
      presenter.view.showDetail(entity);
    }
}
