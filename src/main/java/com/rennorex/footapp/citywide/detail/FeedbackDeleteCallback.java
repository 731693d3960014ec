/*
 * Carries the choice made in FeedbackDetailActivity's delete dialog to the activity's presenter
 * once the dialog answers. The response string itself is not read.
 */
package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.base.callback.StringCallback;

/**
 * The delete dialog's answer: type 1 deletes the comment itemId, any other type the
 * whole feedback.
 */
final class FeedbackDeleteCallback implements StringCallback {
    private final FeedbackDetailActivity activity;

    private final int deleteType;

    private final long itemId;

    private FeedbackDeleteCallback(FeedbackDetailActivity activity, int deleteType, long itemId) {
        this.activity = activity;
        this.deleteType = deleteType;
        this.itemId = itemId;
    }

    public static StringCallback create(FeedbackDetailActivity activity, int deleteType, long itemId) {
        return new FeedbackDeleteCallback(activity, deleteType, itemId);
    }

    @Override public void onResult(String response) {
      // FeedbackReplyCallback calls showDeleteDialog with 1, and the more-menu calls it with 0.
      // Any value but 1 takes the feedback branch, which reads activity.feedbackId at answer time
      // and ignores itemId.
      if (deleteType == 1) {
          activity.presenter.deleteComment(itemId);
      } else {
          activity.presenter.deleteFeedback(activity.feedbackId);
      }
    }
}
