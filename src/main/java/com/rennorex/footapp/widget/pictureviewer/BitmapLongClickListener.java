package com.rennorex.footapp.widget.pictureviewer;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;

/**
 * On long press, shows a confirm dialog. Its positive button saves the bitmap captured at load
 * time through SaveBitmapClickListener, and its negative button does nothing beyond the dialog
 * dismissing itself.
 */
final class BitmapLongClickListener implements View.OnLongClickListener {
  private final BitmapLoadTarget owner;
  private final Bitmap bitmap;

  private BitmapLongClickListener(BitmapLoadTarget owner, Bitmap bitmap) {
      this.owner = owner;
      this.bitmap = bitmap;
  }

    public static View.OnLongClickListener create(
            BitmapLoadTarget owner, Bitmap bitmap) {
        return new BitmapLongClickListener(owner, bitmap);
    }

    public boolean onLongClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.fragment.getActivity());
        builder.setMessage("保存图片");
        builder.setNegativeButton("取消", CancelClickListener.getInstance());
        builder.setPositiveButton("确定", SaveBitmapClickListener.create(this.owner, this.bitmap));
        builder.create().show();
        // Returning false leaves the long click unconsumed, so other handlers of the event can
        // still run.
        return false;
    }
}
