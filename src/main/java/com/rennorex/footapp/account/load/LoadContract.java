/*
 * Pairs the splash presenter, which checks login, with a view that takes the presenter via accept
 * and navigates to login or to a team's home.
 */
package com.rennorex.footapp.account.load;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;

public interface LoadContract {

    interface Presenter extends BasePresenter{
        boolean checkLoggedIn();
    }

    interface View2 extends ValueCallback<LoadContract.Presenter> {
        void gotoMain();
        void gotoTeam(long teamId);
    }
}
