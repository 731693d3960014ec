package com.rennorex.footapp.citywide.detail;

import com.google.gson.Gson;
import com.rennorex.footapp.bean.BaseResponse;
import com.rennorex.footapp.citywide.api.CitywideApi.StringCallback;

/**
 * Does the same as the callback TransDetailPresenterImpl.addCollection passes: shows the message
 * field of the parsed BaseResponse as a toast.
 */
final class TransDetailToastCallback implements StringCallback {
  private final TransDetailPresenterImpl presenter;

  private TransDetailToastCallback(TransDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(String json) {
    BaseResponse response = new Gson().fromJson(json, BaseResponse.class);
    presenter.view.showToast(response.message);
  }

  public static StringCallback create(TransDetailPresenterImpl presenter) {
    return new TransDetailToastCallback(presenter);
  }
}
