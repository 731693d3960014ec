/*
 * Handles the send button of the reply dialog. It reads and trims the text in the dialog's
 * edit_text field and shows a toast when that text is empty. Otherwise it submits the trimmed text
 * as a reply to the stored comment id and target id, then dismisses the dialog. Both ids are fixed
 * when create builds the listener.
 */
package com.rennorex.footapp.citywide.detail;

import android.view.View;

import com.rennorex.footapp.widget.dialog.DialogHolder2;
import com.rennorex.footapp.widget.dialog.CommentDialogBase;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.R;
import android.widget.EditText;
import android.text.TextUtils;

/**
 * The send button of the reply dialog: replies to commentId (to user replyId) and closes the dialog.
 */
final class OtherDetailReplySendListener implements View.OnClickListener {
  private final CommentDialogBase owner;

  private final OtherDetailActivity activity;

  private final DialogHolder2 dialog;

  private final long commentId;

  /**
   * Passed to submitReply as its toId argument.
   */
  private final long replyId;

  private OtherDetailReplySendListener(OtherDetailActivity activity, CommentDialogBase owner, DialogHolder2 dialog,
      long commentId, long replyId) {
    this.owner = owner;
    this.activity = activity;
    this.dialog = dialog;
    this.commentId = commentId;
    this.replyId = replyId;
  }

  @Override
  public void onClick(View view) {
    // Trimmed once and reused. Whitespace-only input is refused, and the reply is sent without
    // outer spaces.
    String content = ((EditText) dialog.getView(R.id.edit_text)).getText().toString().trim();
    if (TextUtils.isEmpty(content)) {
      ToastUtils.showToast(R.string.input_comment_c);
    } else {
      activity.presenter.submitReply(commentId, content, null, replyId);
      // Reached only after a send; empty input leaves the dialog open.
      owner.dismiss();
    }
  }

  public static View.OnClickListener create(OtherDetailActivity activity, CommentDialogBase owner, DialogHolder2 dialog,
      long commentId, long replyId) {
    return new OtherDetailReplySendListener(activity, owner, dialog, commentId, replyId);
  }
}
