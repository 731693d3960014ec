/*
 * Looks up the photo screen's two toggle buttons and its pager by id into fields of a
 * SpacePhotoActivity, and nulls them on unbind, which throws if called twice.
 */
package com.rennorex.footapp.team.space.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.common.NoSlideViewPager;

public class SpacePhotoActivity_ViewBinding implements Unbinder {
  private SpacePhotoActivity target;

  public SpacePhotoActivity_ViewBinding(SpacePhotoActivity target, View source) {
    this.target = target;

    target.photoBtn = Utils.findRequiredViewAsType(source, R.id.photo_btn, "field 'photoBtn'", TextView.class);
    target.albumBtn = Utils.findRequiredViewAsType(source, R.id.album_btn, "field 'albumBtn'", TextView.class);
    // A missing id or a view that is not a NoSlideViewPager makes this lookup throw, naming the
    // field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoSlideViewPager.class);
  }

  @Override
  public void unbind() {
    SpacePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoBtn = null;
    target.albumBtn = null;
    target.viewPager = null;
  }
}
