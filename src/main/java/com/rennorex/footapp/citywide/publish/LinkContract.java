/*
 * Pairs a view that takes a parsed link result and a save outcome with a presenter that parses a
 * link or saves a map of values.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;
import com.rennorex.footapp.citywide.bean.AnalysisUrl;

import java.util.Map;

public interface LinkContract {
  /**
   * The view is also a ValueCallback of its presenter type.
   */
  interface View2 extends ValueCallback<LinkContract.Presenter> {
    void showAnalysisUrl(AnalysisUrl info);

    /**
     * LinkStringCallback calls this when a saveTalk request succeeds.
     */
    void showLinkError();
  }
  interface Presenter extends BasePresenter {

    /**
     * The result arrives at showAnalysisUrl through LinkMapCallback.
     */
    void fetchLink(String linkUrl);

    /**
     * The reply arrives at showLinkError through LinkStringCallback.
     */
    void fetchData(Map<String, String> params);
  }
}
