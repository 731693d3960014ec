package com.rennorex.footapp.citywide.detail;

import android.view.View;

import com.rennorex.footapp.widget.dialog.DialogHolder2;

/**
 * Captures commentId and replyId at create time, so a click always acts on the pair known when the
 * dialog was built.
 */
final class OtherDetailClickListenerB implements View.OnClickListener {
  private final OtherDetailActivity$3 owner;

  private final DialogHolder2 dialog;

  private final long commentId;

  private final long replyId;

  private OtherDetailClickListenerB(OtherDetailActivity$3 owner, DialogHolder2 dialog,
      long commentId, long replyId) {
    this.owner = owner;
    this.dialog = dialog;
    this.commentId = commentId;
    this.replyId = replyId;
  }

  @Override
  public void onClick(View view) {
    OtherDetailActivity$3.access$2600(owner, dialog, commentId, replyId, view);
  }

  public static View.OnClickListener create(OtherDetailActivity$3 owner, DialogHolder2 dialog,
      long commentId, long replyId) {
    return new OtherDetailClickListenerB(owner, dialog, commentId, replyId);
  }
}
