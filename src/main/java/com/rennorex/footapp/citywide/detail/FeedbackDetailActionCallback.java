package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.api.CitywideApi.StringCallback;

/**
 * Reply to a praise or comment on the feedback: the view reloads the detail.
 */
final class FeedbackDetailActionCallback implements StringCallback {
  private final FeedbackDetailPresenterImpl owner;

  private FeedbackDetailActionCallback(FeedbackDetailPresenterImpl owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(String json) {
    owner.view.reloadDetail();
  }

  public static StringCallback create(FeedbackDetailPresenterImpl owner) {
    return new FeedbackDetailActionCallback(owner);
  }
}
