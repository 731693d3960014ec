/*
 * Assigns AlbumPlayerActivity's two bound views by id when constructed and clears them again on
 * unbind.
 */
package com.rennorex.footapp.base.album;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class AlbumPlayerActivity_ViewBinding implements Unbinder {
  private AlbumPlayerActivity target;

  public AlbumPlayerActivity_ViewBinding(AlbumPlayerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view has another
    // type.
    target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", LinearLayout.class);
    target.uploadProgressbar = Utils.findRequiredViewAsType(source, R.id.upload_progressbar, "field 'uploadProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AlbumPlayerActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_progressbar = null;
    target.uploadProgressbar = null;
  }
}
