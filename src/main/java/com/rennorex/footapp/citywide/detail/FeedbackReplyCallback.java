/*
 * Routes a comment-row action from FeedbackDetailAdapter to FeedbackDetailActivity and then
 * records a pending position on the activity.
 */
package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.adapter.FeedbackDetailAdapter;
import android.text.TextUtils;

/**
 * Adapter listener for a comment row: delete, reply or praise, the way the activity's own listener
 * does it.
 */
final class FeedbackReplyCallback implements FeedbackDetailAdapter.OnFeedbackActionListener {
    private final FeedbackDetailActivity activity;

    private FeedbackReplyCallback(FeedbackDetailActivity activity) {
        this.activity = activity;
    }

    public static FeedbackDetailAdapter.OnFeedbackActionListener create(FeedbackDetailActivity activity) {
        return new FeedbackReplyCallback(activity);
    }

    @Override public void onFeedbackAction(long id, long parentId, String content, boolean cancle,
                                           String cbb) {
      // When cancle is true, the delete dialog opens with type 1 for this row's id.
      if (cancle) {
          activity.showDeleteDialog(id, 1);
      } else if (TextUtils.isEmpty(content)) {
          activity.showReplyDialog(id, parentId, cbb);
      } else {
          // The row's content string is passed as the action argument, with null content and toid
          // 0, so the request sends only commentid and action.
          activity.presenter.submitComment(id, null, content, 0L);
      }
      // Set after every branch, including the ones that only open the delete or reply dialog.
      activity.pendingPosition = 3;
    }
}
