package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.api.CitywideApi.StringCallback;

/**
 * Reply to a reply or a comment praise: the view reloads the detail.
 */
final class FeedbackDetailCommentCallback implements StringCallback {
  private final FeedbackDetailPresenterImpl owner;

  private FeedbackDetailCommentCallback(FeedbackDetailPresenterImpl owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(String json) {
    owner.view.reloadDetail();
  }

  public static StringCallback create(FeedbackDetailPresenterImpl owner) {
    return new FeedbackDetailCommentCallback(owner);
  }
}
