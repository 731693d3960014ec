/*
 * Pairs a view that displays a text message with a presenter that submits a HashMap of string
 * parameters.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.base.presenter.BasePresenter;

import java.util.HashMap;

public interface StringDataContract {

  interface View2 {
    void showMessage(String message);
  }

  interface Presenter extends BasePresenter {
    void submit(HashMap<String, String> params);
  }
}
