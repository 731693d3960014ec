/*
 * Handles the reply to AroundSearchPresenter.searchPlaces. It drops the answer if the presenter's
 * latest keywords differ from the ones this request carried, and otherwise parses it as a
 * PlaceBean for showPlace.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.PlaceBean;
import com.rennorex.footapp.util.common.JsonUtils;

final class PlaceSearchCallback implements CitywideApi.StringCallback {

  private final AroundSearchPresenter presenter;

  /**
   * Captured when the request is sent and compared with the same presenter field that
   * AroundSearchCallback checks.
   */
  private final String keyWord;

  private PlaceSearchCallback(AroundSearchPresenter presenter, String keyWord){
   this.presenter=presenter;
   this.keyWord=keyWord;
  }

  public static CitywideApi.StringCallback create(AroundSearchPresenter presenter, String keyWord) {
    return new PlaceSearchCallback(presenter, keyWord);
  }


  @Override public void onSuccess(String info) {
    // A reply for keywords the user has since changed is dropped.
    if (!keyWord.equals(presenter.keyWord)) {
      return;
    }
    PlaceBean bean = JsonUtils.fromJson(info, PlaceBean.class);
    presenter.view.showPlace(bean);
  }
}
