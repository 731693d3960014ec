/*
 * Connects a PublishShootActivity to the views of its layout. The constructor looks up the camera
 * view, the quit icon, the progress layout and the upload progress bar by id in the given root
 * view, and stores them in the activity's fields. unbind sets the same fields back to null. Each
 * lookup is required and type-checked, so a missing id or a view of another class fails during
 * construction.
 */
package com.rennorex.footapp.citywide.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.cameraview.JCameraView;

public class PublishShootActivity_ViewBinding implements Unbinder {
  private PublishShootActivity target;

  public PublishShootActivity_ViewBinding(PublishShootActivity target, View source) {
    this.target = target;

    target.mJCameraView = Utils.findRequiredViewAsType(source, R.id.jcameraview, "field 'mJCameraView'", JCameraView.class);
    target.iv_quit = Utils.findRequiredViewAsType(source, R.id.iv_quit, "field 'iv_quit'", ImageView.class);
    target.progressbarLayout = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'progressbarLayout'", LinearLayout.class);
    target.uploadProgressbar = Utils.findRequiredViewAsType(source, R.id.upload_progressbar, "field 'uploadProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PublishShootActivity target = this.target;
    // A second call to unbind throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJCameraView = null;
    target.iv_quit = null;
    target.progressbarLayout = null;
    target.uploadProgressbar = null;
  }
}
