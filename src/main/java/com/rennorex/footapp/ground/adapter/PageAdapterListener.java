package com.rennorex.footapp.ground.adapter;

import android.app.Activity;

import com.rennorex.footapp.util.common.ActivityNavigator;

/**
 * Opens the ground's pictures at the clicked page of the adapter's header. Instances are built
 * only through create.
 */
final class PageAdapterListener implements GroundDetailPagerAdapter.OnPageClickListener {
  private final GroundBookAdapter adapter;

  private PageAdapterListener(GroundBookAdapter adapter) {
    this.adapter = adapter;
  }

  public static GroundDetailPagerAdapter.OnPageClickListener create(GroundBookAdapter adapter) {
    return new PageAdapterListener(adapter);
  }

  @Override public void onPageClick(int position) {
    ActivityNavigator.getInstance().openGroundPicture((Activity) adapter.context, position, adapter.groundDetail.urls);
  }
}
