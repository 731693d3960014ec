/*
 * Closes PublishShootActivity when the view it is set on is clicked.
 */
package com.rennorex.footapp.citywide.publish;

import android.view.View;

final class ShootQuitClickListener implements View.OnClickListener {

  private final PublishShootActivity activity;

  private ShootQuitClickListener(PublishShootActivity activity){
   this.activity=activity;
  }

  public static View.OnClickListener create(PublishShootActivity activity) {
    return new ShootQuitClickListener(activity);
  }


  /**
   * The quit button: closes the camera screen.
   */
  @Override public void onClick(View view) {
           // finish ends the activity, and no result is set here.
           activity.finish();
  }
}
