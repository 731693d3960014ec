package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.adapter.PublishLocationAdapter;

final class LocationItemListener implements PublishLocationAdapter.OnItemClickListener {

  private final PublishLocationActivity activity;

  private LocationItemListener(PublishLocationActivity activity){
   this.activity=activity;
  }

  public static PublishLocationAdapter.OnItemClickListener create(PublishLocationActivity activity) {
    return new LocationItemListener(activity);
  }


  /**
   * Forwards the clicked position and its text to PublishLocationActivity.selectLocation without
   * checking them.
   */
  @Override public void onItemClick(int p0, String p1) {
     activity.selectLocation(p0,p1);
  }
}
