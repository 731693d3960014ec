package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.mine.bean.CommentMessageList;

/**
 * Captures the adapter and comment entity at creation and forwards each click to
 * notifyCommentClick. The entity comes from the bind that created this listener.
 */
final class CommentLikeClickListener implements android.view.View.OnClickListener {
  private final com.rennorex.footapp.mine.adapter.CommentListAdapter commentAdapter;
  private final CommentMessageList.DataEntity entity;

  private CommentLikeClickListener(com.rennorex.footapp.mine.adapter.CommentListAdapter commentAdapter, CommentMessageList.DataEntity entity) {
    this.commentAdapter = commentAdapter;
    this.entity = entity;
  }

  @java.lang.Override public void onClick(android.view.View view) {
    com.rennorex.footapp.mine.adapter.CommentListAdapter.notifyCommentClick(commentAdapter, entity, view);
  }

  public static android.view.View.OnClickListener create(
      com.rennorex.footapp.mine.adapter.CommentListAdapter commentAdapter, CommentMessageList.DataEntity entity) {
    return new CommentLikeClickListener(commentAdapter, entity);
  }
}
