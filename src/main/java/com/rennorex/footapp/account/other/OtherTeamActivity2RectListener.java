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
    // The captured pair goes before the view and the four scroll offsets.
    OtherTeamActivity2.access$3300(this.activity, this.firstValue, this.secondValue, view, scrollX, scrollY, oldScrollX, oldScrollY);
  }
}
