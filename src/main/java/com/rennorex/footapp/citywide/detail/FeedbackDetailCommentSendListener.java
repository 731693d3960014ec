/*
 * Handles the send tap in FeedbackDetailActivity's comment dialog. The text from edit_text is
 * trimmed, and blank input gets a toast. Any other text goes to the presenter's submitAction,
 * keyed by activity.feedbackId.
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
 * The send button of the comment dialog: posts the comment on the feedback and closes the dialog.
 */
final class FeedbackDetailCommentSendListener implements View.OnClickListener {
    private final CommentDialogBase owner;

    private final FeedbackDetailActivity activity;

    private final DialogHolder2 item;

    private FeedbackDetailCommentSendListener(FeedbackDetailActivity activity, CommentDialogBase owner, DialogHolder2 item) {
        this.owner = owner;
        this.activity = activity;
        this.item = item;
    }

    public static View.OnClickListener create(FeedbackDetailActivity activity, CommentDialogBase owner, DialogHolder2 item) {
        return new FeedbackDetailCommentSendListener(activity, owner, item);
    }

    @Override public void onClick(View view) {
      // The text is trimmed once, and that trimmed value is both checked and sent, so surrounding
      // spaces never reach the request.
      String content = ((EditText) item.getView(R.id.edit_text)).getText().toString().trim();
      if (TextUtils.isEmpty(content)) {
        ToastUtils.showToast(R.string.input_comment_c);
      } else {
        // A null action makes submitAction omit the action key. The dialog is dismissed right
        // after submitAction returns.
        activity.presenter.submitAction(activity.feedbackId, content, null);
        owner.dismiss();
      }
    }
}
