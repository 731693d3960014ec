/*
 * Serializable team entry with teamid and cupid as longs plus name, teamname and logo strings; the
 * public fields can be written directly, while the getters only read them, giving 0 or null when
 * unset.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

/**
 * 参赛球队（报名中、已通过或分组里的一支球队）
 */
public class CompetitionTeam implements Serializable {
    public long teamid;
    public long cupid;
    public String name;
    public String teamname;
    public String logo;

    public long getTeamid() {
        return teamid;
    }

    public long getCupid() {
        return cupid;
    }

    public String getName() {
        return name;
    }

    public String getTeamname() {
        return teamname;
    }

    public String getLogo() {
        return logo;
    }
}
