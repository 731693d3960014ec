package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.api.CitywideApi.StringCallback;

/**
 * Hands each JSON result, with the captured presenter, to FeedbackDetailPresenterImpl.access$3300.
 */
final class FeedbackDetailCallbackB implements StringCallback {
  private final FeedbackDetailPresenterImpl owner;

  private FeedbackDetailCallbackB(FeedbackDetailPresenterImpl owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(String json) {
    FeedbackDetailPresenterImpl.access$3300(owner, json);
  }

  public static StringCallback create(FeedbackDetailPresenterImpl owner) {
    return new FeedbackDetailCallbackB(owner);
  }
}
