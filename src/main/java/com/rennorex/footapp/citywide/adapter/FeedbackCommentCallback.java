/*
 * Forwards each comment action from the comment list to the feedback adapter's listener as
 * onFeedbackAction, with the five arguments unchanged.
 */
package com.rennorex.footapp.citywide.adapter;

/**
 * Passes the comment actions of a DetailCommentAdapter on to the FeedbackDetailAdapter's listener.
 */
final class FeedbackCommentCallback implements DetailCommentAdapter.OnCommentActionListener {
    private final FeedbackDetailAdapter adapter;

    private FeedbackCommentCallback(FeedbackDetailAdapter adapter) {
        this.adapter = adapter;
    }

    public static DetailCommentAdapter.OnCommentActionListener create(FeedbackDetailAdapter adapter) {
        return new FeedbackCommentCallback(adapter);
    }

    @Override
    public void onCommentAction(long commentId, long commentType, String content, boolean isPublic, String playerName) {
        // The listener is read on each call; with none set, the action is dropped.
        if (adapter.listener != null) {
            adapter.listener.onFeedbackAction(commentId, commentType, content, isPublic, playerName);
        }
    }
}
