/*
 * Passes the raw text reply of StringDataPresenter.submit to the presenter's view as a message
 * without parsing it.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;

final class StringDataCallback implements CitywideApi.StringCallback {

  private final StringDataPresenter presenter;

  private StringDataCallback(StringDataPresenter presenter){
   this.presenter=presenter;
  }

  public static CitywideApi.StringCallback create(StringDataPresenter presenter) {
    return new StringDataCallback(presenter);
  }


  /**
   * The view is read from the presenter's public field when the reply arrives.
   */
  @Override public void onSuccess(String response) {
       presenter.view.showMessage(response);
  }
}
