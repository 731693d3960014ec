package com.rennorex.footapp.ground.adapter;

/**
 * Passes the clicked week position unchanged to GroundBookAdapter.onWeekClick. Instances are built
 * only through create.
 */
final class WeekAdapterListener implements GroundBookWeekAdapter.WeekSelectListener {
  private final GroundBookAdapter adapter;

  private WeekAdapterListener(GroundBookAdapter adapter) {
    this.adapter = adapter;
  }

  public static GroundBookWeekAdapter.WeekSelectListener create(GroundBookAdapter adapter) {
    return new WeekAdapterListener(adapter);
  }

  @Override public void onWeekClick(int position) {
    adapter.onWeekClick(position);
  }
}
