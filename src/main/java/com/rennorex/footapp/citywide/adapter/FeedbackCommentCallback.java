package com.rennorex.footapp.citywide.adapter;

/**
 * Relays every comment action, with all five values unchanged, to
 * FeedbackDetailAdapter.handleCommentAction for the adapter given at creation.
 */
final class FeedbackCommentCallback implements DetailCommentAdapter.OnCommentActionListener {
    private final FeedbackDetailAdapter adapter;

    private FeedbackCommentCallback(FeedbackDetailAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static DetailCommentAdapter.OnCommentActionListener create(FeedbackDetailAdapter adapter) {
        return new FeedbackCommentCallback(adapter);
    }

    @Override
    public void onCommentAction(long commentId, long commentType, String content, boolean isPublic, String playerName) {
        if (adapter.listener != null) {
            adapter.listener.onFeedbackAction(commentId, commentType, content, isPublic, playerName);
        }
    }
}
