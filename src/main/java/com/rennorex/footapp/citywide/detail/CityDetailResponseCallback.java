package com.rennorex.footapp.citywide.detail;

import com.google.gson.Gson;
import com.rennorex.footapp.citywide.api.CitywideApi.StringCallback;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Does the same as the callback CityDetailPresenterImpl.loadDetail passes: parses the JSON with
 * Gson and passes the result to showDetail.
 */
final class CityDetailResponseCallback implements StringCallback {
  private final CityDetailPresenterImpl presenter;

  private CityDetailResponseCallback(CityDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(String json) {
    CityDetailResponse response = new Gson().fromJson(json, CityDetailResponse.class);
    presenter.view.showDetail(response);
  }

  public static StringCallback create(CityDetailPresenterImpl presenter) {
    return new CityDetailResponseCallback(presenter);
  }
}
