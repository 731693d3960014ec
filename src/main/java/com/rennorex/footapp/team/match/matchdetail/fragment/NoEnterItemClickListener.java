/*
 * Opens a player's home page when a cell in the no-enter grid is tapped. MatchLineupFragment
 * attaches this listener with the same reply whose badarray fills that grid, so a grid position
 * indexes straight into badarray. The fragment is held only to supply the activity that navigation
 * starts from.
 */
package com.rennorex.footapp.team.match.matchdetail.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rennorex.footapp.bean.EmbattlePlayer;
import com.rennorex.footapp.bean.MatchReplyResponse;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.util.common.ActivityNavigator;

final class NoEnterItemClickListener implements AdapterView.OnItemClickListener {
    private final MatchLineupFragment fragment;
    private final MatchReplyResponse replyResponse;

    private NoEnterItemClickListener(MatchLineupFragment fragment, MatchReplyResponse replyResponse) {
        this.fragment = fragment;
        this.replyResponse = replyResponse;
    }

    public static AdapterView.OnItemClickListener create(MatchLineupFragment fragment, MatchReplyResponse replyResponse) {
        return new NoEnterItemClickListener(fragment, replyResponse);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the end of badarray is ignored rather than passed to get, which
        // would throw.
        if (replyResponse.matchreplylist.badarray.size() > position) {
            EmbattlePlayer player = replyResponse.matchreplylist.badarray.get(position);
            OtherPlayerHomeRequest otherPlayerHome = new OtherPlayerHomeRequest();
            otherPlayerHome.playerId = player.playerid;
            // The request carries the tapped player's playerid and an inviteType of 10.
            otherPlayerHome.inviteType = 10;
            ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(fragment.getActivity(), otherPlayerHome);
        }
    }
}
