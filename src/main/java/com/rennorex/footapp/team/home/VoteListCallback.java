/*
 * Handles the loadVoteList answer. It casts the result to VoteList and passes it to showVoteList;
 * any other type throws ClassCastException.
 */
package com.rennorex.footapp.team.home;

import com.rennorex.footapp.team.api.TeamApi;
import com.rennorex.footapp.team.vote.bean.VoteList;

final class VoteListCallback implements TeamApi.Callback2 {
    private final TeamPresenter presenter;

    private VoteListCallback(TeamPresenter presenter) {
        this.presenter = presenter;
    }

    public static TeamApi.Callback2 create(TeamPresenter presenter) {
        return new VoteListCallback(presenter);
    }

    @Override
    public void onResult(Object result) {

        presenter.view.showVoteList((VoteList)result);
    }
}
