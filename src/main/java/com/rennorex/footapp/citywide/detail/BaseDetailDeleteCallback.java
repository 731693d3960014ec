package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.base.listener.InputCallback;

/**
 * The delete dialog's answer: type (position) 1 deletes the comment id, any other type the whole
 * content.
 */
final class BaseDetailDeleteCallback implements InputCallback {
  private final BaseDetailActivity activity;

  private final int position;

  private final long id;

  private BaseDetailDeleteCallback(BaseDetailActivity activity, int position, long id) {
    this.activity = activity;
    this.position = position;
    this.id = id;
  }

  @Override
  public void onResult(String text) {
    if (position == 1) {
      activity.presenter.deleteComment(id);
    } else {
      activity.presenter.deleteContent(activity.contentId);
    }
  }

  public static InputCallback create(BaseDetailActivity activity, int position, long id) {
    return new BaseDetailDeleteCallback(activity, position, id);
  }
}
