package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.api.CitywideApi.StringCallback;

/**
 * Hands each JSON result, with the captured presenter, to FeedbackDetailPresenterImpl.access$2600.
 */
final class FeedbackDetailCallbackD implements StringCallback {
  private final FeedbackDetailPresenterImpl owner;

  private FeedbackDetailCallbackD(FeedbackDetailPresenterImpl owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(String json) {
    FeedbackDetailPresenterImpl.access$2600(owner, json);
  }

  public static StringCallback create(FeedbackDetailPresenterImpl owner) {
    return new FeedbackDetailCallbackD(owner);
  }
}
