/*
 * Reacts to a location fix for PublishLocationActivity. When the fix lies in the activity's city,
 * it stores the coordinates as text and starts a nearby search through the activity's presenter.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.util.lbs.Location;
import com.rennorex.footapp.util.lbs.LocationCallback;
import android.text.TextUtils;

final class LocationUpdateCallback implements LocationCallback {

  private final PublishLocationActivity activity;

  private LocationUpdateCallback(PublishLocationActivity activity){
   this.activity=activity;
  }

  public static LocationCallback create(PublishLocationActivity activity) {
    return new LocationUpdateCallback(activity);
  }


  /**
   * A fix in the chosen city asks for the nearby places around it (longitude first).
   */
  @Override public void onLocationResult(Location location) {
        // The check is a substring match, so a fix city of "Foo City" passes for activity.city
        // "Foo". An empty city skips every fix.
        if (!TextUtils.isEmpty(activity.city) && location.getCity().contains(activity.city)) {
            // Later load-more requests reuse this string, and PublishLocationLoadMoreListener
            // waits until it is set.
            activity.locationStr = location.getLongitude() + "," + location.getLatitude();
            activity.presenter.searchAround(activity.city, String.valueOf(activity.page), activity.locationStr);
        }
  }
}
