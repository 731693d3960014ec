/*
 * Handles the still-image save dialog's confirm button. It passes the bitmap captured at load
 * time, with the fragment's activity and imageUrl, to saveBitmap, which names the PNG after that
 * URL.
 */
package com.rennorex.footapp.widget.pictureviewer;

import android.content.DialogInterface;
import android.graphics.Bitmap;

final class SaveBitmapClickListener implements DialogInterface.OnClickListener {
  private final BitmapLoadTarget owner;
  private final Bitmap bitmap;

  private SaveBitmapClickListener(BitmapLoadTarget owner, Bitmap bitmap) {
      this.owner = owner;
      this.bitmap = bitmap;
  }

  public static DialogInterface.OnClickListener create(
          BitmapLoadTarget owner, Bitmap bitmap) {
    return new SaveBitmapClickListener(owner, bitmap);
  }

  public void onClick(DialogInterface dialog, int which) {
    this.owner.fragment.saveBitmap(this.owner.fragment.getActivity(),
            this.owner.fragment.imageUrl, this.bitmap);
  }
}
