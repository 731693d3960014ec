package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.api.CitywideApi.StringCallback;

/**
 * Reply to the deletion of the feedback itself: the lists drop it and the page closes.
 */
final class FeedbackDetailDeleteCallback implements StringCallback {
  private final FeedbackDetailPresenterImpl owner;

  private FeedbackDetailDeleteCallback(FeedbackDetailPresenterImpl owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(String json) {
    owner.view.postDeleted();
    owner.view.closePage();
  }

  public static StringCallback create(FeedbackDetailPresenterImpl owner) {
    return new FeedbackDetailDeleteCallback(owner);
  }
}
