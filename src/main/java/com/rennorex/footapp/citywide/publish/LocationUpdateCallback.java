package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.util.lbs.Location;
import com.rennorex.footapp.util.lbs.LocationCallback;

final class LocationUpdateCallback implements LocationCallback {

  private final PublishLocationActivity activity;

  private LocationUpdateCallback(PublishLocationActivity activity){
   this.activity=activity;
  }

  public static LocationCallback create(PublishLocationActivity activity) {
    return new LocationUpdateCallback(activity);
  }


  /**
   * Each location fix is passed on as received; nothing is filtered or null-checked here.
   */
  @Override public void onLocation(Location p0) {
        activity.updateLocation(p0);
  }
}
