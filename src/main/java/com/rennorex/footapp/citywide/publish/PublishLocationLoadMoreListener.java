/*
 * Handles the load-more event of the PublishLocationAdapter list by requesting the next page of
 * nearby places for PublishLocationActivity.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.adapter.PublishLocationAdapter;
import android.text.TextUtils;

final class PublishLocationLoadMoreListener implements PublishLocationAdapter.OnLoadMoreListener {

  private final PublishLocationActivity activity;

  private PublishLocationLoadMoreListener(PublishLocationActivity activity){
   this.activity=activity;
  }

  public static PublishLocationAdapter.OnLoadMoreListener create(PublishLocationActivity activity) {
    return new PublishLocationLoadMoreListener(activity);
  }


  /**
   * Asks for the next page of nearby places once a location is known.
   */
  @Override public void onLoadMore() {
    // locationStr stays empty until LocationUpdateCallback gets a fix in the city, so earlier
    // events do nothing.
    if (!TextUtils.isEmpty(activity.locationStr)) {
      // Incremented before the request, so from page 1 the call asks for page 2.
      activity.page++;
      activity.presenter.searchAround(activity.city, String.valueOf(activity.page), activity.locationStr);
    }
  }
}
