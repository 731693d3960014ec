/*
 * Handles a click on one ground row by forwarding the row's position to the itemClickListener of
 * the SearchAdapterGround that bound it; SearchAdapterGround makes one of these for each bind.
 */
package com.rennorex.footapp.account.search.adapter;

import android.view.View;

final class GroundRowClickListener implements View.OnClickListener {

  private final SearchAdapterGround ground;
  /**
   * Position captured when the row was bound, not looked up when the click happens.
   */
  private final int position;

  private GroundRowClickListener(SearchAdapterGround ground, int position) {
    this.ground = ground;
    this.position = position;
  }

  public static View.OnClickListener create(SearchAdapterGround ground, int position) {
    return new GroundRowClickListener(ground, position);
  }

  @Override
  public void onClick(View view) {
    // The ground adapter's listener field is read at click time, so it has to be set before any
    // row is tapped.
    ground.itemClickListener.onItemClick(position);
  }
}
