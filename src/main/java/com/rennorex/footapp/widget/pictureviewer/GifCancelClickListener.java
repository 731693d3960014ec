/*
 * Provides one shared handler that does nothing, for the GIF save dialog's cancel button, so
 * pressing it only lets the AlertDialog dismiss itself.
 */
package com.rennorex.footapp.widget.pictureviewer;

import android.content.DialogInterface;

final class GifCancelClickListener implements DialogInterface.OnClickListener {
  private static final GifCancelClickListener INSTANCE;

  static {
    INSTANCE = new GifCancelClickListener();
  }

  private GifCancelClickListener() {
    super();
  }

  public static DialogInterface.OnClickListener getInstance() {
    return GifCancelClickListener.INSTANCE;
  }

  public void onClick(DialogInterface dialog, int which) {
    // 仅关闭对话框
  }
}
