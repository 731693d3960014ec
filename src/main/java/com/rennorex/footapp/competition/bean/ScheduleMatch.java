/*
 * Wraps a response whose data holds only match_list, a flat list of Matchs. The outer result and
 * data are reached as public fields, since only the inner class has accessors.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

public class ScheduleMatch implements Serializable{

    public ScheduleMatchData data;
    public String result;

	public class ScheduleMatchData implements Serializable{
	    public List<Matchs> match_list;

	    public List<Matchs> getMatch_list() {
	        return match_list;
	    }

	    public void setMatch_list(List<Matchs> match_list) {
	        this.match_list = match_list;
	    }

	}
}
