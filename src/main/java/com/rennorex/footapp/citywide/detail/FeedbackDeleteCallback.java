package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.base.callback.StringCallback;

/**
 * The delete dialog's answer: type (position) 1 deletes the comment itemId, any other type the
 * whole feedback.
 */
final class FeedbackDeleteCallback implements StringCallback {
    private final FeedbackDetailActivity activity;

    private final int position;

    private final long itemId;

    private FeedbackDeleteCallback(FeedbackDetailActivity activity, int position, long itemId) {
        this.activity = activity;
        this.position = position;
        this.itemId = itemId;
    }

    public static StringCallback create(FeedbackDetailActivity activity, int position, long itemId) {
        return new FeedbackDeleteCallback(activity, position, itemId);
    }

    @Override public void onResult(String response) {
      // The values are passed in the order position, itemId, then the raw response string.
      if (position == 1) {
          activity.presenter.deleteComment(itemId);
      } else {
          activity.presenter.deleteFeedback(activity.feedbackId);
      }
    }
}
