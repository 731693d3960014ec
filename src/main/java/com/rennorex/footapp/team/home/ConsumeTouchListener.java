package com.rennorex.footapp.team.home;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
  /**
   * Holds no state, so one shared instance serves every view. Every touch is consumed.
   */
  private static final ConsumeTouchListener instance = new ConsumeTouchListener();

  private ConsumeTouchListener() {
  }

  public static View.OnTouchListener getInstance() {
    return instance;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return true;
  }
}
