/*
 * Fades the title bar in as the scroll view moves: the background alpha grows with scrollY until
 * it is fully opaque at fadeDistance, and the team text shows whenever the view is scrolled off
 * the top.
 */
package com.rennorex.footapp.account.other;

import com.rennorex.footapp.widget.common.ScrollviewChildRect;

/**
 * Scroll listener whose two ints are fixed at creation. Other values need a new listener, since
 * every scroll event carries these same two.
 */
final class OtherTeamActivity2TitleScrollListener implements ScrollviewChildRect.OnScrollChangeListener {

  private final OtherTeamActivity2 activity;

  private final int titleColor;

  private final int fadeDistance;

  private OtherTeamActivity2TitleScrollListener(OtherTeamActivity2 activity, int titleColor, int fadeDistance) {
    this.activity = activity;
    this.titleColor = titleColor;
    this.fadeDistance = fadeDistance;
  }

  public static ScrollviewChildRect.OnScrollChangeListener create(OtherTeamActivity2 activity, int titleColor, int fadeDistance) {
    return new OtherTeamActivity2TitleScrollListener(activity, titleColor, fadeDistance);
  }

  @Override
  public void onScrollChange(ScrollviewChildRect view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    if (scrollY >= 0) {
      activity.teamText.setVisibility(scrollY == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
      // The cast makes this a float division: with fadeDistance 200, scrollY 50 gives 0.25, and
      // scrollY 300 gives 1.5, which is capped to 1.
      float alpha = Math.min(1.0f, (float) scrollY / fadeDistance);
      activity.titleLayout.setBackgroundColor(com.rennorex.footapp.widget.observablescrollview.ScrollUtils.getColorWithAlpha(alpha, titleColor));
    } else {
      // Overscroll past the top hides the text but keeps the bar fully opaque.
      activity.teamText.setVisibility(android.view.View.GONE);
      activity.titleLayout.setBackgroundColor(com.rennorex.footapp.widget.observablescrollview.ScrollUtils.getColorWithAlpha(1.0f, titleColor));
    }
  }
}
