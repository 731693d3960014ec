package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.adapter.PublishLocationAdapter;

final class LocationAdapterListener implements PublishLocationAdapter.OnLoadMoreListener {

  private final PublishLocationActivity activity;

  private LocationAdapterListener(PublishLocationActivity activity){
   this.activity=activity;
  }

  public static PublishLocationAdapter.OnLoadMoreListener create(PublishLocationActivity activity) {
    return new LocationAdapterListener(activity);
  }


  /**
   * The adapter signals load-more through onEmpty, and here that calls loadMorePois.
   */
  @Override public void onEmpty() {
    activity.loadMorePois();
  }
}
