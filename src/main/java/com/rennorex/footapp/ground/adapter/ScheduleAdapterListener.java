package com.rennorex.footapp.ground.adapter;

import com.rennorex.footapp.ground.bean.GroundBook;

/**
 * Passes a schedule selection to GroundBookAdapter's schedule listener with the same place
 * position, schedule and selected flag. Instances are built only through create.
 */
final class ScheduleAdapterListener implements GroundBookListAdapter.ScheduleSelectListener {
  private final GroundBookAdapter adapter;

  private ScheduleAdapterListener(GroundBookAdapter adapter) {
    this.adapter = adapter;
  }

  public static GroundBookListAdapter.ScheduleSelectListener create(GroundBookAdapter adapter) {
    return new ScheduleAdapterListener(adapter);
  }

  @Override
  public void onScheduleSelected(int placePosition,
      GroundBook.DataBean.GroundPlaceListBean.GroundScheduleBean schedule, boolean scheduleSelect) {
    if (adapter.scheduleListener != null) {
      adapter.scheduleListener.onScheduleSelected(placePosition, schedule, scheduleSelect);
    }
  }
}
