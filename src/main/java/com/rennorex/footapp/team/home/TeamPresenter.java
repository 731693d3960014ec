/*
 * Connects the team home view to TeamApi. Each Presenter method passes its arguments to the
 * matching TeamApi call along with a new callback. That callback later reads this presenter's view
 * field and calls one View2 method. A new callback is made for every request, so requests running
 * at the same time do not share state.
 */
package com.rennorex.footapp.team.home;

import com.google.common.base.Preconditions;
import com.rennorex.footapp.team.api.TeamApi;

public class TeamPresenter implements TeamHomeContract.Presenter {

    private TeamApi teamModel;

    /**
     * This field is package-private because every callback class reads presenter.view when its
     * result comes in.
     */
    TeamHomeContract.View2 view;

    public TeamPresenter(TeamHomeContract.View2 view,
                         TeamApi teamModel) {

        // Guava's checkNotNull throws NullPointerException here if view or teamModel is null.
        this.view = Preconditions.checkNotNull(view);
        this.teamModel = Preconditions.checkNotNull(teamModel);

        // This runs after both fields are assigned, so the view can call into the presenter right
        // away.
        this.view.accept(this); // 把 Presenter 交给 view

    }

    @Override
    public void deleteZone(int zoneId) {

        teamModel.deleteZone(zoneId, ZoneDeletedCallback.create(this));
    }

    @Override
    public void loadTeamInfo(long teamId) {

        teamModel.loadTeamInfo(teamId, TeamInfoCallback.create(this));
    }

    @Override
    public void loadVoteList(long teamId) {

        teamModel.loadVoteList(teamId, VoteListCallback.create(this));
    }

    @Override
    public void loadMatch(String matchId, boolean isInputDlg, String payload) {

        teamModel.loadMatchInfo(matchId, MatchCallback.create(this, payload, isInputDlg));
    }

    @Override
    public void loadTeamIndex(long teamId) {

        teamModel.loadIndex(teamId, TeamIndexCallback.create(this));
    }

    @Override
    public void addComment(String id, String content) {

        teamModel.addComment(id, content, CommentAddedCallback.create(this));
    }

    @Override
    public void deleteZoneComment(String id) {

        teamModel.deleteZoneComment(id, ZoneCommentDeletedCallback.create(this));
    }

    @Override
    public void addPraise(String id, String zoneId) {

        teamModel.addPraise(id, zoneId, PraiseAddedCallback.create(this));
    }

    @Override
    public void replyToSpaceComment(String id, String zoneId, String content) {

        teamModel.replyToSpaceComment(id, zoneId, content, CommentRepliedCallback.create(this));
    }


    @Override
    public void onDestroy() {
    }
}
