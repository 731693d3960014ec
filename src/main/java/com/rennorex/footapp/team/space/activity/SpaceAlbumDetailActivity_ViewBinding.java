/*
 * ButterKnife binding for SpaceAlbumDetailActivity. The constructor finds the grid and name views
 * in the source view, throwing an error that names the field if either is missing, and sends name
 * taps through a debouncing listener to onClick. unbind clears these references and the listener.
 */
package com.rennorex.footapp.team.space.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.widget.gridimageview.GridImageView;

public class SpaceAlbumDetailActivity_ViewBinding implements Unbinder {
  private SpaceAlbumDetailActivity target;

  private View viewAlbumName;

  public SpaceAlbumDetailActivity_ViewBinding(SpaceAlbumDetailActivity target, View source) {
    this.target = target;

    View view;
    target.gridImageView = Utils.findRequiredViewAsType(source, R.id.grid_imageview, "field 'gridImageView'", GridImageView.class);
    view = Utils.findRequiredView(source, R.id.album_name, "field 'albumName' and method 'onClick'");
    target.albumName = Utils.castView(view, R.id.album_name, "field 'albumName'", TextView.class);
    viewAlbumName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SpaceAlbumDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridImageView = null;
    target.albumName = null;

    viewAlbumName.setOnClickListener(null);
    viewAlbumName = null;
  }
}
