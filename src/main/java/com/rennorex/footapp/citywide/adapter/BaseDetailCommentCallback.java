/*
 * Bridges the comment list's action callback to the detail adapter's actionListener, forwarding
 * all five arguments unchanged as onReply.
 */
package com.rennorex.footapp.citywide.adapter;

/**
 * Passes the comment actions of a DetailCommentAdapter on to the BaseDetailAdapter's reply listener.
 */
final class BaseDetailCommentCallback implements DetailCommentAdapter.OnCommentActionListener {
    private final BaseDetailAdapter adapter;

    private BaseDetailCommentCallback(BaseDetailAdapter adapter) {
        this.adapter = adapter;
    }

    public static DetailCommentAdapter.OnCommentActionListener create(BaseDetailAdapter adapter) {
        return new BaseDetailCommentCallback(adapter);
    }

    @Override
    public void onCommentAction(long commentId, long commentType, String content, boolean isPublic, String playerName) {
        // actionListener is read on every call, so a listener set after this callback was created
        // still receives actions. With none set, the action is dropped.
        if (adapter.actionListener != null) {
            adapter.actionListener.onReply(commentId, commentType, content, isPublic, playerName);
        }
    }
}
