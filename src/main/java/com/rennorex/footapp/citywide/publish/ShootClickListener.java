package com.rennorex.footapp.citywide.publish;

import android.view.View;

final class ShootClickListener implements View.OnClickListener {

  private final PublishShootActivity activity;

  private ShootClickListener(PublishShootActivity activity){
   this.activity=activity;
  }

  public static View.OnClickListener create(PublishShootActivity activity) {
    return new ShootClickListener(activity);
  }


  /**
   * The quit button: closes the camera screen.
   */
  @Override public void onClick(View view) {
           activity.finish();
  }
}
