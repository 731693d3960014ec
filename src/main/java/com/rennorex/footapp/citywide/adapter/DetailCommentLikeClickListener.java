/*
 * Toggles a comment's like through the listener, deriving the new state from the tag on the row's
 * praise icon rather than from the comment bean.
 */
package com.rennorex.footapp.citywide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * The like button of a comment: asks the listener for the opposite of the like state the icon shows.
 */
final class DetailCommentLikeClickListener implements View.OnClickListener {
    private final DetailCommentAdapter adapter;
    private final RecyclerView.ViewHolder holder;
    private final CityDetailResponse.DataBean.CommentBeanX commentBeanX;

    private DetailCommentLikeClickListener(DetailCommentAdapter adapter, RecyclerView.ViewHolder holder, CityDetailResponse.DataBean.CommentBeanX commentBeanX) {
        this.adapter = adapter;
        this.holder = holder;
        this.commentBeanX = commentBeanX;
    }

    public static View.OnClickListener create(DetailCommentAdapter adapter, RecyclerView.ViewHolder holder, CityDetailResponse.DataBean.CommentBeanX commentBeanX) {
        return new DetailCommentLikeClickListener(adapter, holder, commentBeanX);
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // A tag of "-1" means not liked, so "1" is sent; any other tag sends "-1". The bind
            // code must have set this tag, and the holder must be a
            // DetailCommentAdapter.ViewHolder.
            if (((DetailCommentAdapter.ViewHolder) holder).praiseIcon.getTag().equals("-1")) {
                // The like value travels in the content argument.
                adapter.listener.onCommentAction(commentBeanX.id, 0L, "1", false, "");
            } else {
                adapter.listener.onCommentAction(commentBeanX.id, 0L, "-1", false, "");
            }
        }
    }
}
