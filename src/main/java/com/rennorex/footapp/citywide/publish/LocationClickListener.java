package com.rennorex.footapp.citywide.publish;

import android.view.View;

final class LocationClickListener implements View.OnClickListener {

  private final PublishLocationActivity activity;

  private LocationClickListener(PublishLocationActivity activity){
   this.activity=activity;
  }

  public static View.OnClickListener create(PublishLocationActivity activity) {
    return new LocationClickListener(activity);
  }


  /**
   * Every click, from any view this listener is set on, goes to onNoDoubleClick with that view.
   */
  @Override public void onClick(View view) {
    activity.onNoDoubleClick(view);
  }
}
