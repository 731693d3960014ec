/*
 * Handles the send tap in FeedbackDetailActivity's reply dialog. The trimmed text from edit_text
 * is checked first. A non-blank reply goes to the presenter's submitComment, using the comment id
 * and user id fixed when the listener was created.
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
 * The send button of the reply dialog: replies to comment commentId (to user toUserId) and closes the dialog.
 */
final class FeedbackDetailReplySendListener implements View.OnClickListener {
    private final CommentDialogBase owner;

    private final FeedbackDetailActivity activity;

    private final DialogHolder2 item;

    /**
     * Becomes the commentid parameter of the reply request.
     */
    private final long commentId;

    /**
     * Sent as toid, and a value of 0 leaves toid out of the request.
     */
    private final long toUserId;

    private FeedbackDetailReplySendListener(FeedbackDetailActivity activity, CommentDialogBase owner, DialogHolder2 item,
                                            long commentId, long toUserId) {
        this.owner = owner;
        this.activity = activity;
        this.item = item;
        this.commentId = commentId;
        this.toUserId = toUserId;
    }

    public static View.OnClickListener create(FeedbackDetailActivity activity, CommentDialogBase owner, DialogHolder2 item,
                                       long commentId, long toUserId) {
        return new FeedbackDetailReplySendListener(activity, owner, item, commentId, toUserId);
    }

    @Override public void onClick(View view) {
      String content = ((EditText) item.getView(R.id.edit_text)).getText().toString().trim();
      if (TextUtils.isEmpty(content)) {
        ToastUtils.showToast(R.string.input_comment_c);
      } else {
        // The action is null, so the request carries only commentid, content and toid, with toid
        // omitted when toUserId is 0. The dialog closes once the call returns.
        activity.presenter.submitComment(commentId, content, null, toUserId);
        owner.dismiss();
      }
    }
}
