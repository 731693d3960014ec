package com.rennorex.footapp.citywide.detail;

import android.view.View;

import com.rennorex.footapp.widget.dialog.DialogHolder2;
import com.rennorex.footapp.widget.dialog.CommentDialogBase;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.R;
import android.widget.EditText;
import android.text.TextUtils;

/**
 * The send button of the reply dialog: replies to comment firstId (to user secondId) and closes the dialog.
 */
final class BaseDetailTimedClickListener implements View.OnClickListener {
    private final CommentDialogBase owner;

    private final BaseDetailActivity activity;

    private final DialogHolder2 item;

    private final long firstId;

    private final long secondId;

    private BaseDetailTimedClickListener(BaseDetailActivity activity, CommentDialogBase owner, DialogHolder2 item,
                                         long firstId, long secondId) {
        this.owner = owner;
        this.activity = activity;
        this.item = item;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    public static View.OnClickListener create(BaseDetailActivity activity, CommentDialogBase owner, DialogHolder2 item, long firstId,
                                       long secondId) {
        return new BaseDetailTimedClickListener(activity, owner, item, firstId, secondId);
    }

    @Override public void onClick(View view) {
      // The two ids go to the owner in this order, firstId first, so swapping them changes what
      // the owner receives.
      String content = ((EditText) item.getView(R.id.edit_text)).getText().toString().trim();
      if (TextUtils.isEmpty(content)) {
        ToastUtils.showToast(R.string.input_comment_c);
      } else {
        activity.presenter.submitComment(firstId, content, null, secondId);
        owner.dismissDialog();
      }
    }
}
