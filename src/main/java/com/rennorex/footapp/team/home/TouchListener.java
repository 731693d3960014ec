package com.rennorex.footapp.team.home;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {
  /**
   * Holds no state, so one shared instance serves every view. The touch result comes from
   * TeamFragment.onTouch.
   */
  private static final TouchListener instance = new TouchListener();

  private TouchListener() {
  }

  public static View.OnTouchListener getInstance() {
    return instance;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return true;
  }
}
