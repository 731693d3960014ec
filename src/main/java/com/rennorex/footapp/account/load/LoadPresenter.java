/*
 * Decides where the splash goes. A user in the local database counts as logged in and starts the
 * team lookup through LoadModel, whose result is passed to view.gotoTeam. No user sends the view
 * to gotoMain.
 */
package com.rennorex.footapp.account.load;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.db.DbManager;

public class LoadPresenter implements LoadContract.Presenter {
    private LoadContract.View2 view;
    private LoadModel model;

    public LoadPresenter(LoadContract.View2 view, LoadModel loadModel) {
        this.view = Preconditions.checkNotNull(view, "view cannot be null!");
        this.model = Preconditions.checkNotNull(loadModel, "loadModel cannot be null!");
        view.accept(this);
    }

    @Override
    public boolean checkLoggedIn() {
        boolean isLogin = false;
        if (DbManager.getInstance().getUser() != null) {
            isLogin = true;
            loadTeam();
        } else {
            view.gotoMain();
        }

        return isLogin;
    }

    @Override
    public void release() {

    }

    public void loadTeam() {
        model.loadTeam(new LoadModel.LoadCallback() {
            @Override
            public void onTeamLoaded(long teamId) {
                // teamId may be -1 when LoadModel could not choose a team; it is passed on
                // unchanged.
                view.gotoTeam(teamId);
            }
        });
    }
}
