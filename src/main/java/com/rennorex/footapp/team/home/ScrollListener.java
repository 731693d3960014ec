package com.rennorex.footapp.team.home;

import com.rennorex.footapp.widget.common.ScrollviewChildRect;

/**
 * On every scroll change, sets the toolbar background alpha from how far the view has scrolled
 * against the fragment's parallaxHeight.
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
  public void onScrollChange(ScrollviewChildRect view, int scrollX, int scrollY, int oldScrollX,
      int oldScrollY) {
    float alpha = Math.min(1f, (float) scrollY / fragment.parallaxHeight);
    fragment.toolBar.setBackgroundColor(com.rennorex.footapp.widget.observablescrollview.ColorUtils.getColorWithAlpha(alpha,
        fragment.getResources().getColor(com.rennorex.footapp.R.color.c_292929)));
  }
}
