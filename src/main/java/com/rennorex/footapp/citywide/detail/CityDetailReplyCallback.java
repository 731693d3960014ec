package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.api.CitywideApi.StringCallback;

/**
 * Does the same as the callback CityDetailPresenterImpl.submitReply passes: ignores the JSON and
 * calls openTrans.
 */
final class CityDetailReplyCallback implements StringCallback {
  private final CityDetailPresenterImpl presenter;

  private CityDetailReplyCallback(CityDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(String json) {
    presenter.view.openTrans();
  }

  public static StringCallback create(CityDetailPresenterImpl presenter) {
    return new CityDetailReplyCallback(presenter);
  }
}
