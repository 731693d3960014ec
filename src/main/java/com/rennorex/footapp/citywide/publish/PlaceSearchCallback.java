package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.PlaceBean;
import com.rennorex.footapp.util.common.JsonUtils;

final class PlaceSearchCallback implements CitywideApi.StringCallback {

  private final AroundSearchPresenter presenter;

  private PlaceSearchCallback(AroundSearchPresenter presenter){
   this.presenter=presenter;
  }

  public static CitywideApi.StringCallback create(AroundSearchPresenter presenter) {
    return new PlaceSearchCallback(presenter);
  }


  /**
   * The view gets only the parsed PlaceBean, never the raw JSON text.
   */
  @Override public void onSuccess(String info) {
    PlaceBean bean = JsonUtils.fromJson(info, PlaceBean.class);
    presenter.view.showPlace(bean);
  }
}
