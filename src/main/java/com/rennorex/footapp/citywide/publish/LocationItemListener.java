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
   * The clicked place (its "city-title" text in address) is chosen and handed back to the caller.
   */
  @Override public void onLocationSelected(int position, String address) {
     activity.selectedPoi = activity.poiList.get(position);
     activity.selectedPoi.selectLocation = address;
     activity.finishWithResult();
  }
}
