/*
 * Answers a LinkPresenter.fetchData save request by calling the view's showLinkError.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;

final class LinkStringCallback implements CitywideApi.StringCallback {

  private final LinkPresenter presenter;

  private LinkStringCallback(LinkPresenter presenter){
   this.presenter=presenter;
  }

  public static CitywideApi.StringCallback create(LinkPresenter presenter) {
    return new LinkStringCallback(presenter);
  }


  /**
   * The reply text is neither read nor passed on.
   */
  @Override public void onSuccess(String info) {
    presenter.view.showLinkError();
  }
}
