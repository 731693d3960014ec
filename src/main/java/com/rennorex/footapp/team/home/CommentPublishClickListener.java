package com.rennorex.footapp.team.home;

import android.view.View;

import com.rennorex.footapp.widget.dialog.DialogHolder2;

/**
 * Fixes the dialog holder, position, record id and title at creation, so a later click reports
 * exactly those values.
 */
final class CommentPublishClickListener implements View.OnClickListener {
  private final int position;
  private final String title;
  private final long recordId;
  private final DialogHolder2 item;
  /**
   * Holds a TeamFragment.MatchListHandler rather than the fragment. Clicks go to its static
   * onMatchClick with the view last.
   */
  private final TeamFragment fragment;

  private CommentPublishClickListener(TeamFragment fragment, DialogHolder2 item, int position,
      long recordId, String title) {
    this.fragment = fragment;
    this.item = item;
    this.position = position;
    this.recordId = recordId;
    this.title = title;
  }

  public static View.OnClickListener create(TeamFragment fragment, DialogHolder2 item, int position,
      long recordId, String title) {
    return new CommentPublishClickListener(fragment, item, position, recordId, title);
  }

  @Override
  public void onClick(View view) {
    String text = ((android.widget.EditText) item.getView(com.rennorex.footapp.R.id.edit_text)).getText().toString().trim();
    if (android.text.TextUtils.isEmpty(text)) {
      com.rennorex.footapp.base.controller.ToastUtils.showToast(com.rennorex.footapp.R.string.input_comment_c);
    } else if (position == 1) {
      fragment.deleteComment(String.valueOf(recordId), text);
    } else {
      fragment.publishComment(String.valueOf(recordId), text, title);
    }
  }
}
