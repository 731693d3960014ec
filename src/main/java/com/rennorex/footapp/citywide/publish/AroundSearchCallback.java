package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.AroundBean;
import com.rennorex.footapp.util.common.JsonUtils;

final class AroundSearchCallback implements CitywideApi.StringCallback {

  private final AroundSearchPresenter presenter;

  private AroundSearchCallback(AroundSearchPresenter presenter){
   this.presenter=presenter;
  }

  public static CitywideApi.StringCallback create(AroundSearchPresenter presenter) {
    return new AroundSearchCallback(presenter);
  }


  /**
   * Same parsing as PlaceSearchCallback but into AroundBean; the view receives the bean, not the
   * JSON.
   */
  @Override public void onSuccess(String info) {
    AroundBean bean = JsonUtils.fromJson(info, AroundBean.class);
    presenter.view.showAround(bean);
  }
}
