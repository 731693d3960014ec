package com.rennorex.footapp.ground.adapter;

/**
 * Passes a page click position unchanged to GroundBookAdapter.onPageClick. Instances are built
 * only through create.
 */
final class PageAdapterListener implements GroundDetailPagerAdapter.PageChangeListener {
  private final GroundBookAdapter adapter;

  private PageAdapterListener(GroundBookAdapter adapter) {
    this.adapter = adapter;
  }

  public static GroundDetailPagerAdapter.PageChangeListener create(GroundBookAdapter adapter) {
    return new PageAdapterListener(adapter);
  }

  @Override public void onPageClick(int position) {
    adapter.onPageClick(position);
  }
}
