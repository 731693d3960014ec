/*
 * Handles the send button of the comment dialog. It reads the dialog's edit_text field and rejects
 * blank input with a toast. Otherwise it passes the text to the activity presenter's submitAction
 * for commentId, with a null action, and then dismisses the dialog.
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
 * The send button of the comment dialog: posts the comment and closes the dialog.
 */
final class OtherDetailCommentSendListener implements View.OnClickListener {
  private final CommentDialogBase owner;

  private final OtherDetailActivity activity;

  private final DialogHolder2 dialog;

  private OtherDetailCommentSendListener(OtherDetailActivity activity, CommentDialogBase owner, DialogHolder2 dialog) {
    this.owner = owner;
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // The check trims the text, so whitespace-only input counts as empty. The text sent in the
    // else branch is read again without trimming, so it keeps its outer spaces.
    if (TextUtils.isEmpty(((EditText) dialog.getView(R.id.edit_text)).getText().toString().trim())) {
      ToastUtils.showToast(R.string.input_comment_c);
    } else {
      activity.presenter.submitAction(activity.commentId, ((EditText) dialog.getView(R.id.edit_text)).getText().toString(), null);
      // The dialog closes only after a send; on empty input it stays open for another try.
      owner.dismiss();
    }
  }

  public static View.OnClickListener create(OtherDetailActivity activity, CommentDialogBase owner, DialogHolder2 dialog) {
    return new OtherDetailCommentSendListener(activity, owner, dialog);
  }
}
