package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.adapter.PublishLocationAdapter;

final class LocationItemListener implements PublishLocationAdapter.OnLocationSelectedListener {

  private final PublishLocationActivity activity;

  private LocationItemListener(PublishLocationActivity activity){
   this.activity=activity;
  }

  public static PublishLocationAdapter.OnLocationSelectedListener create(PublishLocationActivity activity) {
    return new LocationItemListener(activity);
  }


  /**
   * The clicked place (its "city-title" text in p1) is chosen and handed back to the caller.
   */
  @Override public void onLocationSelected(int p0, String p1) {
     activity.selectedPoi = activity.poiList.get(p0);
     activity.selectedPoi.selectLocation = p1;
     activity.finishWithResult();
  }
}
