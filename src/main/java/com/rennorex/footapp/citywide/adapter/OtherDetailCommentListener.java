/*
 * Bridges a DetailCommentAdapter comment action to the OtherDetailAdapter: each action goes
 * unchanged, with all five arguments, to that adapter's listener.onReply.
 */
package com.rennorex.footapp.citywide.adapter;

/**
 * Passes the comment actions of a DetailCommentAdapter on to the OtherDetailAdapter's reply listener.
 */
final class OtherDetailCommentListener implements DetailCommentAdapter.OnCommentActionListener {
    private final OtherDetailAdapter adapter;

    private OtherDetailCommentListener(OtherDetailAdapter adapter) {
        this.adapter = adapter;

    }

    public static DetailCommentAdapter.OnCommentActionListener create(OtherDetailAdapter adapter) {
        return new OtherDetailCommentListener(adapter);
    }

    @Override public void onCommentAction(long contentId, long userId, String userName, boolean isFirstLevel, String firstLevelId) {
        // The listener is read at call time, so one set after creation is still used; while it is
        // null the action is dropped.
        if (adapter.listener != null) {
            adapter.listener.onReply(contentId, userId, userName, isFirstLevel, firstLevelId);
        }
    }
}
