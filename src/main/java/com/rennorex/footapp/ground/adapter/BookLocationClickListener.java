package com.rennorex.footapp.ground.adapter;

import android.view.View;

/**
 * Passes a tap on the address row to the adapter's location listener, if any. Instances are built only through
 * create.
 */
final class BookLocationClickListener implements View.OnClickListener {
  private final GroundBookAdapter adapter;

  private BookLocationClickListener(GroundBookAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(GroundBookAdapter adapter) {
    return new BookLocationClickListener(adapter);
  }

  @Override public void onClick(View v) {
    if (adapter.locationListener != null) {
      adapter.locationListener.onLocationClick();
    }
  }
}
