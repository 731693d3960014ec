/*
 * Opens a player's home page when a cell in the leave grid is tapped. MatchLineupFragment attaches
 * this listener with the same reply whose noarray fills that grid, so a grid position indexes
 * straight into noarray. The fragment is held only to supply the activity that navigation starts
 * from.
 */
package com.rennorex.footapp.team.match.matchdetail.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rennorex.footapp.bean.EmbattlePlayer;
import com.rennorex.footapp.bean.MatchReplyResponse;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.util.common.ActivityNavigator;

final class LeaveItemClickListener implements AdapterView.OnItemClickListener {
    private final MatchLineupFragment fragment;
    private final MatchReplyResponse replyResponse;

    private LeaveItemClickListener(MatchLineupFragment fragment, MatchReplyResponse replyResponse) {
        this.fragment = fragment;
        this.replyResponse = replyResponse;
    }

    public static AdapterView.OnItemClickListener create(MatchLineupFragment fragment, MatchReplyResponse replyResponse) {
        return new LeaveItemClickListener(fragment, replyResponse);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the end of noarray is ignored rather than passed to get, which
        // would throw.
        if (replyResponse.matchreplylist.noarray.size() > position) {
            EmbattlePlayer player = replyResponse.matchreplylist.noarray.get(position);
            OtherPlayerHomeRequest otherPlayerHome = new OtherPlayerHomeRequest();
            otherPlayerHome.playerId = player.playerid;
            // The request carries the tapped player's playerid and an inviteType of 10.
            otherPlayerHome.inviteType = 10;
            ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(fragment.getActivity(), otherPlayerHome);
        }
    }
}
