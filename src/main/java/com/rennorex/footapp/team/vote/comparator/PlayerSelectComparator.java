package com.rennorex.footapp.team.vote.comparator;

import com.rennorex.footapp.team.vote.bean.VotePlayer;

import java.util.Comparator;

public class PlayerSelectComparator implements Comparator<VotePlayer> {

    @Override
    public int compare(VotePlayer p, VotePlayer t1) {
        return comparePlayers(p, t1);
    }

    public int comparePlayers(VotePlayer p, VotePlayer t1) {

        // Returns -1 for an unselected p against a selected t1, 0 when both share the same
        // selection state, and 1 otherwise.
        if (t1.isSelect && p.isSelect == false) {
            return -1;
        } else if (p.isSelect == t1.isSelect) {
            return 0;
        } else {
            return 1;
        }
    }

}
