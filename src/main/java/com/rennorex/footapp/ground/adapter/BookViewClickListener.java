package com.rennorex.footapp.ground.adapter;

import android.view.View;

/**
 * Passes a view click to GroundBookAdapter.bookScheduleClick. Instances are built only through
 * create.
 */
final class BookViewClickListener implements View.OnClickListener {
  private final GroundBookAdapter adapter;

  private BookViewClickListener(GroundBookAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(GroundBookAdapter adapter) {
    return new BookViewClickListener(adapter);
  }

  @Override public void onClick(View view) {
    adapter.bookScheduleClick(view);
  }
}
