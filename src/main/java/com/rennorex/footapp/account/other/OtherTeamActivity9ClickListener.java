package com.rennorex.footapp.account.other;

import android.view.View;

import com.rennorex.footapp.widget.dialog.DialogHolder2;

/**
 * Click handler that captures a DialogHolder2 and five values when create runs. Each click passes
 * them, unchanged, to OtherTeamActivity$9 along with the view.
 */
final class OtherTeamActivity9ClickListener implements View.OnClickListener {

  private final OtherTeamActivity outer;

  private final DialogHolder2 dialog;

  private final int firstNumber;

  private final String firstText;

  private final int secondNumber;

  private final String secondText;

  private final String thirdText;

  private OtherTeamActivity9ClickListener(OtherTeamActivity outer, DialogHolder2 dialog, int firstNumber, String firstText, int secondNumber, String secondText, String thirdText) {
    this.outer = outer;
    this.dialog = dialog;
    this.firstNumber = firstNumber;
    this.firstText = firstText;
    this.secondNumber = secondNumber;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  public static View.OnClickListener create(OtherTeamActivity outer, DialogHolder2 dialog, int firstNumber, String firstText, int secondNumber, String secondText, String thirdText) {
    return new OtherTeamActivity9ClickListener(outer, dialog, firstNumber, firstText, secondNumber, secondText, thirdText);
  }

  @Override
  public void onClick(View view) {
    // The two ints and three strings are positional. Swapping two of the same type would still
    // compile but deliver wrong values.
    String content = ((android.widget.EditText) dialog.getView(com.rennorex.footapp.R.id.edit_text)).getText().toString().trim();
    if (android.text.TextUtils.isEmpty(content)) {
      com.rennorex.footapp.base.controller.ToastUtils.showToast(com.rennorex.footapp.R.string.input_comment_c);
    } else if (secondNumber == 1) {
      outer.addComment2(firstText, content);
    } else {
      outer.replyComment(firstNumber, firstText, content, secondText, thirdText);
    }
  }
}
