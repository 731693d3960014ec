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
   * Routes every click on the views it is set on to onShootClick, with the clicked view.
   */
  @Override public void onClick(View p0) {
           activity.onShootClick(p0);
  }
}
