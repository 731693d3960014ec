/*
 * Passes the raw text reply of MapRequestPresenter.fetchData to the view's showResult without
 * parsing it.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;

final class MapRequestCallback implements CitywideApi.StringCallback {

  private final MapRequestPresenter presenter;

  private MapRequestCallback(MapRequestPresenter presenter){
   this.presenter=presenter;
  }

  public static CitywideApi.StringCallback create(MapRequestPresenter presenter) {
    return new MapRequestCallback(presenter);
  }


  /**
   * The view is read from the presenter when the reply arrives.
   */
  @Override public void onSuccess(String info) {
       presenter.view.showResult(info);
  }
}
