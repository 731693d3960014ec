package com.rennorex.footapp.ground.adapter;

import android.view.View;

/**
 * Passes a view click to GroundBookAdapter.onBookViewClick. Instances are built only through
 * create.
 */
final class BookClickListener implements View.OnClickListener {
  private final GroundBookAdapter adapter;

  private BookClickListener(GroundBookAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(GroundBookAdapter adapter) {
    return new BookClickListener(adapter);
  }

  @Override public void onClick(View v) {
    adapter.onBookViewClick(v);
  }
}
