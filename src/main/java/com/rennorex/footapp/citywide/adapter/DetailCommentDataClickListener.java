/*
 * Asks the comment adapter's listener to start a reply to the whole comment, passing the comment
 * id with a zero type, null content, non-public, and an empty name.
 */
package com.rennorex.footapp.citywide.adapter;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * The comment area of a comment row: asks the listener for a reply to that comment.
 */
final class DetailCommentDataClickListener implements View.OnClickListener {
    private final DetailCommentAdapter adapter;
    private final CityDetailResponse.DataBean.CommentBeanX commentBeanX;

    private DetailCommentDataClickListener(DetailCommentAdapter adapter, CityDetailResponse.DataBean.CommentBeanX commentBeanX) {
        this.adapter = adapter;
        this.commentBeanX = commentBeanX;
    }

    public static View.OnClickListener create(DetailCommentAdapter adapter, CityDetailResponse.DataBean.CommentBeanX commentBeanX) {
        return new DetailCommentDataClickListener(adapter, commentBeanX);
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // This is the same call DetailCommentReplyClickListener makes, so both areas of a
            // comment behave alike.
            adapter.listener.onCommentAction(commentBeanX.id, 0L, null, false, "");
        }
    }
}
