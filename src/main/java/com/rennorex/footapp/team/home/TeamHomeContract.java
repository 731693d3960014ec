/*
 * Pairs the team home screen's view and presenter. The presenter starts each load or change, and
 * the view receives results through its show methods.
 */
package com.rennorex.footapp.team.home;

import com.rennorex.footapp.base.presenter.BasePresenter;
import com.rennorex.footapp.base.view.ValueCallback;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.team.bean.TeamIndex;
import com.rennorex.footapp.team.vote.bean.VoteList;

public interface TeamHomeContract {

    /**
     * The accept method from ValueCallback is how TeamPresenter gives itself to the view when it
     * is built.
     */
    interface View2 extends ValueCallback<Presenter> {
        void showEmptyState();

        void showTeamInfo(TeamInfoResponse item);

        void showVoteList(VoteList item);

        void showMatch(Match item);

        void showTeamIndex(TeamIndex teamIndex);

        void showMatchWithTip(Match match, boolean isInputDlg, String payload);
    }

    /**
     * Each method starts one TeamApi request, and each request's callback later calls one method
     * on View2.
     */
    interface Presenter extends BasePresenter {

        void deleteZone(int zoneId);

        void loadTeamInfo(long teamId);

        void loadVoteList(long teamId);

        void loadMatch(String matchId, boolean isInputDlg, String payload);

        void loadTeamIndex(long teamId);

        void addComment(String id, String content);

        void deleteZoneComment(String id);

        void addPraise(String id, String zoneId);

        void replyToSpaceComment(String id, String zoneId, String content);
    }
}
