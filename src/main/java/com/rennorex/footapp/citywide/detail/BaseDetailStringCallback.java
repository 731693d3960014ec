package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.base.listener.InputCallback;

/**
 * Position and id are fixed when create is called. Each result text is passed along with them to
 * BaseDetailActivity.access$3200.
 */
final class BaseDetailStringCallback implements InputCallback {
  private final BaseDetailActivity activity;

  private final int position;

  private final long id;

  private BaseDetailStringCallback(BaseDetailActivity activity, int position, long id) {
    this.activity = activity;
    this.position = position;
    this.id = id;
  }

  @Override
  public void onResult(String text) {
    BaseDetailActivity.access$3200(activity, position, id, text);
  }

  public static InputCallback create(BaseDetailActivity activity, int position, long id) {
    return new BaseDetailStringCallback(activity, position, id);
  }
}
