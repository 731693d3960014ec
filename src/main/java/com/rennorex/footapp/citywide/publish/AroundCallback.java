/*
 * Turns the text reply of an AroundPresenter nearby-places request into an AroundBean and hands it
 * to that presenter's view.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.AroundBean;
import com.rennorex.footapp.util.common.JsonUtils;

final class AroundCallback implements CitywideApi.StringCallback {

  private final AroundPresenter presenter;

  private AroundCallback(AroundPresenter presenter){
   this.presenter=presenter;
  }

  public static CitywideApi.StringCallback create(AroundPresenter presenter) {
    return new AroundCallback(presenter);
  }


  /**
   * Every reply is shown as it arrives, with no check for a newer request as AroundSearchCallback
   * makes.
   */
  @Override public void onSuccess(String info) {
    AroundBean bean = JsonUtils.fromJson(info, AroundBean.class);
    presenter.view.showAround(bean);
  }
}
