/*
 * Holds one league round as a list of strings, in the same shape as CupMatchlist.
 */
package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 联赛的一轮比赛
 */
public class LeagueMatchlist implements Serializable {

    public List<String> match;

    public List<String> getMatch() {
        return match;
    }
}
