/*
 * Passes the result of LinkPresenter.fetchLink to the view as an AnalysisUrl.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;
import com.rennorex.footapp.citywide.bean.AnalysisUrl;

final class LinkMapCallback implements CitywideApi.AnalysisUrlCallback {

  private final LinkPresenter presenter;

  private LinkMapCallback(LinkPresenter presenter){
   this.presenter=presenter;
  }

  public static CitywideApi.AnalysisUrlCallback create(LinkPresenter presenter) {
    return new LinkMapCallback(presenter);
  }


  /**
   * info is cast to AnalysisUrl, so a non-null value of any other type throws ClassCastException.
   * msgObject is not used.
   */
  @Override public void onResult(Object info, Object msgObject) {
       presenter.view.showAnalysisUrl((AnalysisUrl) info);
  }
}
