/*
 * Groups a list of ScheduleRound entries; NowScheduleData holds a list of these in title_list.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

public class ScheduleTitle implements Serializable{

    public List<ScheduleRound> round;

    public List<ScheduleRound> getRound() {
        return round;
    }

    public void setRound(List<ScheduleRound> round) {
        this.round = round;
    }
}
