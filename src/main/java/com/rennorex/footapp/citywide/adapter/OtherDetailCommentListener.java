package com.rennorex.footapp.citywide.adapter;

/**
 * Passes DetailCommentAdapter comment actions on to OtherDetailAdapter.access$3200, with every
 * argument unchanged and in the same order.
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
        if (adapter.listener != null) {
            adapter.listener.onReply(contentId, userId, userName, isFirstLevel, firstLevelId);
        }
    }
}
