/*
 * Acts on the answer of a delete confirmation dialog. The typed text is ignored. The stored type
 * chooses between deleting one comment by its id and deleting the activity's whole content by
 * contentId. Instances come only from create.
 */
package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.base.listener.InputCallback;

/**
 * The delete dialog's answer: type 1 deletes the comment id, any other type the whole
 * content.
 */
final class BaseDetailDeleteCallback implements InputCallback {
  private final BaseDetailActivity activity;

  private final int deleteType;

  private final long id;

  private BaseDetailDeleteCallback(BaseDetailActivity activity, int deleteType, long id) {
    this.activity = activity;
    this.deleteType = deleteType;
    this.id = id;
  }

  @Override
  public void onResult(String text) {
    // Only type 1 targets a comment. Any other type deletes the content, and the stored id then
    // goes unused.
    if (deleteType == 1) {
      activity.presenter.deleteComment(id);
    } else {
      activity.presenter.deleteContent(activity.contentId);
    }
  }

  public static InputCallback create(BaseDetailActivity activity, int deleteType, long id) {
    return new BaseDetailDeleteCallback(activity, deleteType, id);
  }
}
