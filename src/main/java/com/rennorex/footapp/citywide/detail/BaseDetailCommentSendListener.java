/*
 * Handles the send tap in a comment dialog of BaseDetailActivity. It reads the dialog's edit_text
 * field and rejects blank input with a toast. Any other text goes to the activity's presenter as a
 * comment on activity.contentId, and then the dialog is dismissed.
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
 * The send button of the comment dialog: posts the comment on the content and closes the dialog.
 */
final class BaseDetailCommentSendListener implements View.OnClickListener {
    private final CommentDialogBase owner;

    private final BaseDetailActivity activity;

    private final DialogHolder2 item;

    private BaseDetailCommentSendListener(BaseDetailActivity activity, CommentDialogBase owner, DialogHolder2 item) {
        this.owner = owner;
        this.activity = activity;
        this.item = item;
    }

    public static View.OnClickListener create(BaseDetailActivity activity, CommentDialogBase owner, DialogHolder2 item) {
        return new BaseDetailCommentSendListener(activity, owner, item);
    }

    @Override public void onClick(View view) {
      // The blank check uses the trimmed text, so input made only of spaces shows the
      // input_comment_c toast and leaves the dialog open.
      if (TextUtils.isEmpty(((EditText) item.getView(R.id.edit_text)).getText().toString().trim())) {
        ToastUtils.showToast(R.string.input_comment_c);
      } else {
        // The action is null, so submitAction leaves the action key out of the request.
        activity.presenter.submitAction(activity.contentId, ((EditText) item.getView(R.id.edit_text)).getText().toString(), null);
        owner.dismissDialog();
      }
    }
}
