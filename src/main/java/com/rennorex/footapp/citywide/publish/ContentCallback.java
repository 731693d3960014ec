/*
 * Passes the raw text reply of ContentPresenter.submit straight to the presenter's view as a
 * message, without parsing it.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;

final class ContentCallback implements CitywideApi.StringCallback {

  private final ContentPresenter presenter;

  private ContentCallback(ContentPresenter presenter){
   this.presenter=presenter;
  }

  public static CitywideApi.StringCallback create(ContentPresenter presenter) {
    return new ContentCallback(presenter);
  }


  /**
   * Reads the presenter's public view field when the reply arrives.
   */
  @Override public void onSuccess(String response) {
       presenter.view.showMessage(response);
  }
}
