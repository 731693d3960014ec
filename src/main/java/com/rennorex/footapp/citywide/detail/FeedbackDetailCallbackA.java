package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.api.CitywideApi.StringCallback;

/**
 * Hands each JSON result, with the captured presenter, to FeedbackDetailPresenterImpl.access$3400.
 */
final class FeedbackDetailCallbackA implements StringCallback {
  private final FeedbackDetailPresenterImpl owner;

  private FeedbackDetailCallbackA(FeedbackDetailPresenterImpl owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(String json) {
    FeedbackDetailPresenterImpl.access$3400(owner, json);
  }

  public static StringCallback create(FeedbackDetailPresenterImpl owner) {
    return new FeedbackDetailCallbackA(owner);
  }
}
