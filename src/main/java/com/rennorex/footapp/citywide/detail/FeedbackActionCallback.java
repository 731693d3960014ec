package com.rennorex.footapp.citywide.detail;

import com.rennorex.footapp.base.callback.StringCallback;

/**
 * Keeps the position and itemId given at creation, so the reply reaches the activity together with
 * those values.
 */
final class FeedbackActionCallback implements StringCallback {
    private final FeedbackDetailActivity activity;

    private final int position;

    private final long itemId;

    private FeedbackActionCallback(FeedbackDetailActivity activity, int position, long itemId) {
        this.activity = activity;
        this.position = position;
        this.itemId = itemId;
    }

    public static StringCallback create(FeedbackDetailActivity activity, int position, long itemId) {
        return new FeedbackActionCallback(activity, position, itemId);
    }

    @Override public void onResult(String response) {
      // The values are passed in the order position, itemId, then the raw response string.
      activity.lambda$toggleSuperLike$4(position, itemId, response);
    }
}
