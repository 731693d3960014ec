/*
 * Handles the server reply to a praise. It discards the JSON body and calls openTrans on the
 * presenter's view, which it reaches through the presenter's package-private view field.
 */
package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.api.CitywideApi.StringCallback;

/**
 * The reply to a praise: ignores the JSON and calls openTrans.
 */
final class CityDetailPraiseCallback implements StringCallback {
  private final CityDetailPresenterImpl presenter;

  private CityDetailPraiseCallback(CityDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(String json) {
    presenter.view.openTrans();
  }

  public static StringCallback create(CityDetailPresenterImpl presenter) {
    return new CityDetailPraiseCallback(presenter);
  }
}
