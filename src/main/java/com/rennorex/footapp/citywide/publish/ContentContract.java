/*
 * Pairs a view that displays a text message with a presenter that submits a map of string
 * parameters.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.base.presenter.BasePresenter;

import java.util.Map;

public interface ContentContract {

  interface View2 {
    void showMessage(String message);
  }

  interface Presenter extends BasePresenter {
    void submit(Map<String, String> params);
  }
}
