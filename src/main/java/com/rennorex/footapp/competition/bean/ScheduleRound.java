/*
 * Describes one schedule round: its numeric round_order, the label text shown for it, and the
 * Matchs played in it. ScheduleTitle groups these rounds, and NowScheduleData groups the titles.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

public class ScheduleRound implements Serializable{

    /**
     * round_order : 1
     * text : 第1轮
     */

    public List<Matchs> matchs;
    /**
     * round_order is the number used for ordering, while text carries the human-readable label, so
     * the label needs no parsing to sort rounds.
     */
    public int round_order;
    public String text;

    public List<Matchs> getMatchs() {
        return matchs;
    }

    public int getRound_order() {
        return round_order;
    }

    public String getText() {
        return text;
    }

    public void setMatchs(List<Matchs> matchs) {
        this.matchs = matchs;
    }

    public void setRound_order(int round_order) {
        this.round_order = round_order;
    }

    public void setText(String text) {
        this.text = text;
    }
}
