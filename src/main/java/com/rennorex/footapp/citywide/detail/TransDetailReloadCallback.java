package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.api.CitywideApi.StringCallback;

/**
 * Does the same as the callback TransDetailPresenterImpl.submitAction passes: ignores the JSON and
 * triggers reload.
 */
final class TransDetailReloadCallback implements StringCallback {
  private final TransDetailPresenterImpl presenter;

  private TransDetailReloadCallback(TransDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(String json) {
    presenter.view.reload();
  }

  public static StringCallback create(TransDetailPresenterImpl presenter) {
    return new TransDetailReloadCallback(presenter);
  }
}
