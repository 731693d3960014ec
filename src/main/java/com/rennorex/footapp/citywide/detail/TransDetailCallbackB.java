package com.rennorex.footapp.citywide.detail;

import com.google.gson.Gson;
import com.rennorex.footapp.citywide.api.CitywideApi.StringCallback;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Does the same as the loadDetail lambda: parses the JSON with Gson and passes the result to
 * showDetail.
 */
final class TransDetailCallbackB implements StringCallback {
  private final TransDetailPresenterImpl presenter;

  private TransDetailCallbackB(TransDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(String json) {
    CityDetailResponse response = new Gson().fromJson(json, CityDetailResponse.class);
    presenter.view.showDetail(response);
  }

  public static StringCallback create(TransDetailPresenterImpl presenter) {
    return new TransDetailCallbackB(presenter);
  }
}
