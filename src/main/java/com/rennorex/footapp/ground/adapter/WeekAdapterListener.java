package com.rennorex.footapp.ground.adapter;

/**
 * Selects the clicked day in GroundBookAdapter and refreshes its booking grid. Instances are built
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
    adapter.setSelectedIndex(position);
    adapter.updateScheduleForDay(position);
  }
}
