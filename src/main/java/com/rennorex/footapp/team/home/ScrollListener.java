package com.rennorex.footapp.team.home;

import com.rennorex.footapp.widget.common.ScrollviewChildRect;

/**
 * Passes every scroll change, both new and old offsets, to the static TeamFragment.onScrolled with
 * the fragment given at creation.
 */
final class ScrollListener implements ScrollviewChildRect.OnScrollChangeListener {
  private final TeamFragment fragment;

  private ScrollListener(TeamFragment fragment) {
    this.fragment = fragment;
  }

  public static ScrollviewChildRect.OnScrollChangeListener create(TeamFragment fragment) {
    return new ScrollListener(fragment);
  }

  @Override
  public void onScrolled(ScrollviewChildRect view, int scrollX, int scrollY, int oldScrollX,
      int oldScrollY) {
    TeamFragment.onScrolled(fragment,  view,  scrollX,  scrollY,  oldScrollX,
        oldScrollY);
  }
}
