/*
 * On a long press, asks the comment adapter to show its menu for the comment, passing the
 * comment's id, its author's user id and its text.
 */
package com.rennorex.footapp.citywide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * A long press on a comment: the adapter shows the reply / copy / author menu.
 */
final class DetailCommentLongClickListener implements View.OnLongClickListener {
    private final DetailCommentAdapter adapter;
    private final RecyclerView.ViewHolder holder;
    private final CityDetailResponse.DataBean.CommentBeanX commentBeanX;

    private DetailCommentLongClickListener(DetailCommentAdapter adapter, RecyclerView.ViewHolder holder, CityDetailResponse.DataBean.CommentBeanX commentBeanX) {
        this.adapter = adapter;
        this.holder = holder;
        this.commentBeanX = commentBeanX;
    }

    public static View.OnLongClickListener create(DetailCommentAdapter adapter, RecyclerView.ViewHolder holder, CityDetailResponse.DataBean.CommentBeanX commentBeanX) {
        return new DetailCommentLongClickListener(adapter, holder, commentBeanX);
    }

    @Override
    public boolean onLongClick(View v) {
        // The holder is cast to DetailCommentAdapter.ViewHolder, so only that adapter's holders
        // may be passed in.
        adapter.showCommentMenu((DetailCommentAdapter.ViewHolder) holder, commentBeanX.id, commentBeanX.fromperson.userid, commentBeanX.content);
        // Returning false leaves the long press unconsumed, so the framework may still deliver a
        // normal click when the finger lifts.
        return false;
    }
}
