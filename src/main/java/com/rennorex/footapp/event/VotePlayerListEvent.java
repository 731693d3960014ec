/*
 * Carries a list of VotePlayer objects by reference; later changes to that list show through the
 * event.
 */
package com.rennorex.footapp.event;

import com.rennorex.footapp.team.vote.bean.VotePlayer;

import java.util.List;

public class VotePlayerListEvent {

    public List<VotePlayer> players;

    public VotePlayerListEvent(List<VotePlayer> players) {
        this.players = players;
    }
}
