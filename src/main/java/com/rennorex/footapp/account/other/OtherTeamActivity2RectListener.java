package com.rennorex.footapp.account.other;

import com.rennorex.footapp.widget.common.ScrollviewChildRect;

/**
 * Scroll listener whose two ints are fixed at creation. Other values need a new listener, since
 * every scroll event carries these same two.
 */
final class OtherTeamActivity2RectListener implements ScrollviewChildRect.OnScrollChangeListener {

  private final OtherTeamActivity2 activity;

  private final int firstValue;

  private final int secondValue;

  private OtherTeamActivity2RectListener(OtherTeamActivity2 activity, int firstValue, int secondValue) {
    this.activity = activity;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
  }

  public static ScrollviewChildRect.OnScrollChangeListener create(OtherTeamActivity2 activity, int firstValue, int secondValue) {
    return new OtherTeamActivity2RectListener(activity, firstValue, secondValue);
  }

  @Override
  public void onScrollChange(ScrollviewChildRect view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    // firstValue is the title bar colour, secondValue the fade distance.
    if (scrollY >= 0) {
      activity.teamText.setVisibility(scrollY == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
      float alpha = Math.min(1.0f, (float) scrollY / secondValue);
      activity.titleLayout.setBackgroundColor(com.rennorex.footapp.widget.observablescrollview.ScrollUtils.getColorWithAlpha(alpha, firstValue));
    } else {
      activity.teamText.setVisibility(android.view.View.GONE);
      activity.titleLayout.setBackgroundColor(com.rennorex.footapp.widget.observablescrollview.ScrollUtils.getColorWithAlpha(1.0f, firstValue));
    }
  }
}
