/*
 * Attaches and detaches PhotoFragment's two ButterKnife views: the constructor looks them up in
 * the inflated source view, and unbind nulls them once.
 */
package com.rennorex.footapp.team.space.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  public PhotoFragment_ViewBinding(PhotoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another type, naming the field in
    // its message.
    target.photoListview = Utils.findRequiredViewAsType(source, R.id.space_photo_list, "field 'photoListview'", RecyclerView.class);
    target.spaceNullLayout = Utils.findRequiredViewAsType(source, R.id.photo_null_layout, "field 'spaceNullLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PhotoFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoListview = null;
    target.spaceNullLayout = null;
  }
}
