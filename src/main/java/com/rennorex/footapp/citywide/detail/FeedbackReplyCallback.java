package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.citywide.adapter.FeedbackDetailAdapter;

/**
 * Adapter listener that forwards all five action arguments to the activity's lambda$new$2,
 * unchanged and in the same order.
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
      activity.lambda$new$2(id, parentId, content, cancle, cbb);
    }
}
