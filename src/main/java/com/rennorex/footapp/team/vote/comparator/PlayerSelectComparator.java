package com.rennorex.footapp.team.vote.comparator;

import com.rennorex.footapp.team.vote.bean.VotePlayer;

import java.util.Comparator;

public class PlayerSelectComparator implements Comparator<VotePlayer> {

    @Override
    public int compare(VotePlayer p, VotePlayer t1) {
        return comparePlayers(p, t1);
    }

    public int comparePlayers(VotePlayer p, VotePlayer t1) {

        // Returns -1 only for an unselected p against a selected t1; every other pair, equal ones
        // included, gives 1.
        if (t1.isSelect && p.isSelect == false) {
            return -1;
        } else {
            return 1;
        }
    }

}
