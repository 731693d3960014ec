/*
 * Handles the reply to AroundSearchPresenter.searchAround. It compares the keywords this request
 * was made with against the presenter's latest ones, then parses the text into an AroundBean for
 * the view.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.AroundBean;
import com.rennorex.footapp.util.common.JsonUtils;

final class AroundSearchCallback implements CitywideApi.StringCallback {

  private final AroundSearchPresenter presenter;

  /**
   * Keywords captured when the request was sent and compared when the reply arrives.
   */
  private final String keyWord;

  private AroundSearchCallback(AroundSearchPresenter presenter, String keyWord){
   this.presenter=presenter;
   this.keyWord=keyWord;
  }

  public static CitywideApi.StringCallback create(AroundSearchPresenter presenter, String keyWord) {
    return new AroundSearchCallback(presenter, keyWord);
  }


  @Override public void onSuccess(String info) {
    // A reply for keywords the user has since changed is dropped.
    if (!keyWord.equals(presenter.keyWord)) {
      return;
    }
    // Only reached when the keywords still match: a request for "park" is shown only if no search
    // with other text has set the presenter's keywords since.
    AroundBean bean = JsonUtils.fromJson(info, AroundBean.class);
    presenter.view.showAround(bean);
  }
}
