/*
 * Routes item clicks from a SearchLocationAdapter list to the static
 * SearchLocationActivity.onPoiSelected. It passes its activity along with the clicked position and
 * place.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.adapter.SearchLocationAdapter;
import com.rennorex.footapp.citywide.bean.PoiBean;

final class LocationItemClickListener implements SearchLocationAdapter.OnItemClickListener {

  private final SearchLocationActivity activity;

  private LocationItemClickListener(SearchLocationActivity activity){
   this.activity=activity;
  }

  public static SearchLocationAdapter.OnItemClickListener create(SearchLocationActivity activity) {
    return new LocationItemClickListener(activity);
  }


  /**
   * Holds no state, and each click is forwarded as is.
   */
  @Override public void onItemClick(int position, PoiBean poi) {
    SearchLocationActivity.onPoiSelected(activity, position, poi);
  }
}
