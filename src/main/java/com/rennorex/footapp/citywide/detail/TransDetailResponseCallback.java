package com.rennorex.footapp.citywide.detail;

import com.google.gson.Gson;
import com.rennorex.footapp.citywide.api.CitywideApi.StringCallback;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Does the same as the callback TransDetailPresenterImpl.loadDetail passes: parses the JSON with
 * Gson and passes the result to showDetail.
 */
final class TransDetailResponseCallback implements StringCallback {
  private final TransDetailPresenterImpl presenter;

  private TransDetailResponseCallback(TransDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(String json) {
    CityDetailResponse response = new Gson().fromJson(json, CityDetailResponse.class);
    presenter.view.showDetail(response);
  }

  public static StringCallback create(TransDetailPresenterImpl presenter) {
    return new TransDetailResponseCallback(presenter);
  }
}
