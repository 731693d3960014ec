/*
 * Provides one shared handler that does nothing, for the still-image save dialog's cancel button;
 * the AlertDialog dismisses itself after any button click.
 */
package com.rennorex.footapp.widget.pictureviewer;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
  private static final CancelClickListener INSTANCE;

  static {
    INSTANCE = new CancelClickListener();
  }

  private CancelClickListener() {
    super();
  }

  public static DialogInterface.OnClickListener getInstance() {
    return CancelClickListener.INSTANCE;
  }

  public void onClick(DialogInterface dialog, int which) {
    // 仅关闭对话框
  }
}
