/*
 * Assigns the activity's three view fields by id from a source view and clears them again on
 * unbind, so the fields are only valid between construction and unbind.
 */
package com.rennorex.footapp.team.space.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;

public class SpaceSelectAlbumActivity_ViewBinding implements Unbinder {
  private SpaceSelectAlbumActivity target;

  /**
   * Each lookup is required: findRequiredViewAsType throws when the id is missing or the view has
   * another type, and the field description is used in the message.
   */
  public SpaceSelectAlbumActivity_ViewBinding(SpaceSelectAlbumActivity target, View source) {
    this.target = target;

    target.albumListView = Utils.findRequiredViewAsType(source, R.id.space_album_list, "field 'albumListView'", RecyclerView.class);
    target.albumNullLayout = Utils.findRequiredViewAsType(source, R.id.album_null_layout, "field 'albumNullLayout'", RelativeLayout.class);
    target.noAlbumText = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'noAlbumText'", TextView.class);
  }

  @Override
  public void unbind() {
    SpaceSelectAlbumActivity target = this.target;
    // unbind works once, because target is cleared before the fields are nulled and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumListView = null;
    target.albumNullLayout = null;
    target.noAlbumText = null;
  }
}
