/*
 * Asks the comment adapter's listener to start a reply to the comment, sending its id with a zero
 * type, null content, non-public, and an empty name. This matches DetailCommentDataClickListener.
 */
package com.rennorex.footapp.citywide.adapter;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * The text of a comment: asks the listener for a reply to that comment.
 */
final class DetailCommentReplyClickListener implements View.OnClickListener {
    private final DetailCommentAdapter adapter;
    private final CityDetailResponse.DataBean.CommentBeanX commentBeanX;

    private DetailCommentReplyClickListener(DetailCommentAdapter adapter, CityDetailResponse.DataBean.CommentBeanX commentBeanX) {
        this.adapter = adapter;
        this.commentBeanX = commentBeanX;
    }

    public static View.OnClickListener create(DetailCommentAdapter adapter, CityDetailResponse.DataBean.CommentBeanX commentBeanX) {
        return new DetailCommentReplyClickListener(adapter, commentBeanX);
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time; a null one means the tap is ignored.
        if (adapter.listener != null) {
            adapter.listener.onCommentAction(commentBeanX.id, 0L, null, false, "");
        }
    }
}
