/*
 * Acts on the answer of a delete confirmation dialog for this activity. The typed text is ignored.
 * Only when the stored type is 1 does it pass the stored id to deleteComment.
 */
package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.base.listener.InputCallback;

/**
 * The delete dialog's answer: type 1 deletes the comment id; other types do nothing here.
 */
final class OtherDetailDeleteCallback implements InputCallback {
  private final OtherDetailActivity activity;

  private final int deleteType;

  private final long id;

  private OtherDetailDeleteCallback(OtherDetailActivity activity, int deleteType, long id) {
    this.activity = activity;
    this.deleteType = deleteType;
    this.id = id;
  }

  @Override
  public void onResult(String text) {
    // Any other type makes the confirmation do nothing.
    if (deleteType == 1) {
      activity.presenter.deleteComment(id);
    }
  }

  public static InputCallback create(OtherDetailActivity activity, int deleteType, long id) {
    return new OtherDetailDeleteCallback(activity, deleteType, id);
  }
}
