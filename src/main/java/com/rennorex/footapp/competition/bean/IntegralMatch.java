/*
 * Pairs a group name with the list of Matchs entries for that group, exposed through plain field
 * accessors.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralMatch implements Serializable {
    public String groupname;

    public List<Matchs> matchs;

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public List<Matchs> getMatchs() {
        return matchs;
    }

    public void setMatchs(List<Matchs> matchs) {
        this.matchs = matchs;
    }
}
