package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.base.listener.InputCallback;

/**
 * The delete dialog's answer: type (position) 1 deletes the comment id; other types do nothing here.
 */
final class OtherDetailDeleteCallback implements InputCallback {
  private final OtherDetailActivity activity;

  private final int position;

  private final long id;

  private OtherDetailDeleteCallback(OtherDetailActivity activity, int position, long id) {
    this.activity = activity;
    this.position = position;
    this.id = id;
  }

  @Override
  public void onResult(String text) {
    if (position == 1) {
      activity.presenter.deleteComment(id);
    }
  }

  public static InputCallback create(OtherDetailActivity activity, int position, long id) {
    return new OtherDetailDeleteCallback(activity, position, id);
  }
}
