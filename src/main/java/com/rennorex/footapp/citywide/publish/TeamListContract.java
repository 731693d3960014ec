/*
 * Pairs a view that shows a team list or an error text with a presenter that loads teams or sends
 * a map of values.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.citywide.bean.TeamList;

import java.util.Map;

public interface TeamListContract {

  interface View2 {
    void showTeams(TeamList info);

    void showError(String message);
  }

  interface Presenter extends BasePresenter {
    void loadTeams();

    void fetchTeams(Map<String, String> key);
  }
}
