package com.rennorex.footapp.citywide.detail;

import android.view.View;

import com.rennorex.footapp.widget.dialog.DialogHolder2;

/**
 * Binds the click to one dialog. The dialog and the clicked view are passed to
 * OtherDetailActivity$2.access$2600.
 */
final class OtherDetailClickListenerA implements View.OnClickListener {
  private final OtherDetailActivity$2 owner;

  private final DialogHolder2 dialog;

  private OtherDetailClickListenerA(OtherDetailActivity$2 owner, DialogHolder2 dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    OtherDetailActivity$2.access$2600(owner, dialog, view);
  }

  public static View.OnClickListener create(OtherDetailActivity$2 owner, DialogHolder2 dialog) {
    return new OtherDetailClickListenerA(owner, dialog);
  }
}
