/*
 * Competition entry summary: the total and passcount counts next to the passlist and applylist
 * team lists. The counts are separate fields, not derived from the list sizes, so nothing here
 * keeps them equal.
 */
package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事的报名球队：已通过的和待审核的
 */
public class CompetitionData implements Serializable {

    public int total;

    public int passcount;

    public List<CompetitionTeam> passlist;

    public List<CompetitionTeam> applylist;

    public int getTotal() {
        return total;
    }

    public int getPasscount() {
        return passcount;
    }

    public List<CompetitionTeam> getPasslist() {
        return passlist;
    }

    public List<CompetitionTeam> getApplylist() {
        return applylist;
    }
}
