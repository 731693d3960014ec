package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;

final class ShootCallback implements CitywideApi.StringCallback {

  private final PublishShootActivity activity;
  private final String city;
  private final String asbolutePath;

  private ShootCallback(PublishShootActivity activity, String city, String asbolutePath) {
   this.activity=activity;
   this.city=city;
this.asbolutePath=asbolutePath;
  }

  /**
   * The third argument is stored as asbolutePath and returned later together with the upload url.
   */
  public static CitywideApi.StringCallback create(PublishShootActivity activity, String city, String publishMode) {
    return new ShootCallback(activity,city,publishMode);
  }


  /**
   * Returns city and path with the url, so the result stays tied to the request that produced it.
   */
  @Override public void onSuccess(String url) {
    activity.onUploaded(city,asbolutePath,url);
  }
}
