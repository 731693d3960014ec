/*
 * Reads the text from the dialog's edit_text view on each click, so each tap uses whatever is
 * typed at that moment. The listener itself never closes the dialog or clears the field;
 * sendComment and replyComment get only the captured values and the text.
 */
package com.rennorex.footapp.account.other;

import android.view.View;

import com.rennorex.footapp.widget.dialog.DialogHolder2;

/**
 * Click handler that captures a DialogHolder2 and five values when create runs.
 * On each click, mode 1 adds the typed comment through OtherTeamActivity.sendComment; any other
 * mode replies through OtherTeamActivity.replyComment.
 */
final class OtherTeamCommentSendListener implements View.OnClickListener {

  private final OtherTeamActivity outer;

  private final DialogHolder2 dialog;

  /**
   * Passed only to replyComment, as its first argument; mode 1 never uses it.
   */
  private final int info;

  /**
   * Used by both paths, as the first argument of sendComment and the second of replyComment.
   */
  private final String zoneId;

  private final int mode;

  /**
   * name and replyId below are used only on the reply path.
   */
  private final String name;

  private final String replyId;

  private OtherTeamCommentSendListener(OtherTeamActivity outer, DialogHolder2 dialog, int info, String zoneId, int mode, String name, String replyId) {
    this.outer = outer;
    this.dialog = dialog;
    this.info = info;
    this.zoneId = zoneId;
    this.mode = mode;
    this.name = name;
    this.replyId = replyId;
  }

  public static View.OnClickListener create(OtherTeamActivity outer, DialogHolder2 dialog, int info, String zoneId, int mode, String name, String replyId) {
    return new OtherTeamCommentSendListener(outer, dialog, info, zoneId, mode, name, replyId);
  }

  @Override
  public void onClick(View view) {
    // trim() turns input of only spaces into "", which the next check rejects like an empty field;
    // "  ok " is sent as "ok".
    String content = ((android.widget.EditText) dialog.getView(com.rennorex.footapp.R.id.edit_text)).getText().toString().trim();
    if (android.text.TextUtils.isEmpty(content)) {
      // Blank input only shows the toast: nothing is sent and the dialog stays as it is.
      com.rennorex.footapp.base.controller.ToastUtils.showToast(com.rennorex.footapp.R.string.input_comment_c);
    } else if (mode == 1) {
      outer.sendComment(zoneId, content);
    } else {
      // Any mode other than 1, such as 0 or 2, takes this reply path.
      outer.replyComment(info, zoneId, content, name, replyId);
    }
  }
}
