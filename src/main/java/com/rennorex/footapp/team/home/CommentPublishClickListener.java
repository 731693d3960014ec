package com.rennorex.footapp.team.home;

import android.view.View;

import com.rennorex.footapp.widget.dialog.DialogHolder2;

/**
 * Fixes the dialog holder, position, record id and title at creation. A click reads the comment
 * typed in the dialog and, if it is not empty, hands it with those values to TeamFragment's
 * deleteComment (position 1) or publishComment.
 */
final class CommentPublishClickListener implements View.OnClickListener {
  private final int position;
  private final String title;
  private final long recordId;
  private final DialogHolder2 item;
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
