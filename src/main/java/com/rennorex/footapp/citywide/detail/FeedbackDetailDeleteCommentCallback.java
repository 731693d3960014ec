/*
 * Handles a successful comment deletion. It ignores the JSON and asks the owner's view to reload
 * the detail, so the next fresh load no longer contains the deleted comment.
 */
package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.api.CitywideApi.StringCallback;

/**
 * Reply to a comment deletion: the view reloads the detail.
 */
final class FeedbackDetailDeleteCommentCallback implements StringCallback {
  private final FeedbackDetailPresenterImpl owner;

  private FeedbackDetailDeleteCommentCallback(FeedbackDetailPresenterImpl owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(String json) {
    owner.view.reloadDetail();
  }

  public static StringCallback create(FeedbackDetailPresenterImpl owner) {
    return new FeedbackDetailDeleteCommentCallback(owner);
  }
}
