/*
 * Wraps a schedule response: a result string beside a NowScheduleData payload. The payload carries
 * a flat list of Matchs, a title_list of ScheduleTitle groups (each holding ScheduleRound entries,
 * which in turn hold Matchs), a round_order and an isout flag.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

public class NowSchedule implements Serializable{

    public NowScheduleData data;
    public String result;

    public NowScheduleData getData() {
        return data;
    }
    public String getResult() {
        return result;
    }
    public void setData(NowScheduleData data) {
        this.data = data;
    }
    public void setResult(String result) {
        this.result = result;
    }

	/**
	 * Inner, non-static class, so each instance keeps a hidden reference to an enclosing
	 * NowSchedule, and serializing it also serializes that outer object.
	 */
	public class NowScheduleData implements Serializable{
	    public List<Matchs> matchs;
	    public List<ScheduleTitle> title_list;
	    public int round_order;
	    /**
	     * Held as an int flag with no fixed range in this class; it defaults to 0 until set.
	     */
	    public int isout;

	    public int getIsout() {
	        return isout;
	    }

	    public List<Matchs> getMatchs() {
	        return matchs;
	    }

	    public int getRound_order() {
	        return round_order;
	    }

	    public List<ScheduleTitle> getTitle_list() {
	        return title_list;
	    }

	    public void setIsout(int isout) {
	        this.isout = isout;
	    }

	    public void setMatchs(List<Matchs> matchs) {
	        this.matchs = matchs;
	    }

	    public void setRound_order(int round_order) {
	        this.round_order = round_order;
	    }

	    public void setTitle_list(List<ScheduleTitle> title_list) {
	        this.title_list = title_list;
	    }

	}
}
