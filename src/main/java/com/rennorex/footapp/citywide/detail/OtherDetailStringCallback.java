package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.base.listener.InputCallback;

/**
 * Position and id are fixed when create is called. Each result text is passed along with them to
 * OtherDetailActivity.access$3200.
 */
final class OtherDetailStringCallback implements InputCallback {
  private final OtherDetailActivity activity;

  private final int position;

  private final long id;

  private OtherDetailStringCallback(OtherDetailActivity activity, int position, long id) {
    this.activity = activity;
    this.position = position;
    this.id = id;
  }

  @Override
  public void onResult(String text) {
    OtherDetailActivity.access$3200(activity, position, id, text);
  }

  public static InputCallback create(OtherDetailActivity activity, int position, long id) {
    return new OtherDetailStringCallback(activity, position, id);
  }
}
