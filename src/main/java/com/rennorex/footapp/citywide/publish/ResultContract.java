/*
 * Pairs a view that shows a text result with a presenter that sends a map of string parameters.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.base.presenter.BasePresenter;

import java.util.Map;

public interface ResultContract {
    interface View2 {
        void showResult(String info);
    }

    interface Presenter extends BasePresenter {
        void fetchData(Map<String, String> params);
    }
}
