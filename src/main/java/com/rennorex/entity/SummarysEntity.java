/*
 * Holds a list of match records together with two counters, a check-in count and a
 * match-notification count; the getters and setters read and replace these public fields directly.
 */
package com.rennorex.entity;

import java.util.List;

public class SummarysEntity {

    public List<Match> data;

    public int checkincount;
    public int matchnotifycount;

	public int getMatchnotifycount() {
		return matchnotifycount;
	}

	public void setMatchnotifycount(int matchnotifycount) {
		this.matchnotifycount = matchnotifycount;
	}

	public int getCheckincount() {
		return checkincount;
	}

	public void setCheckincount(int checkincount) {
		this.checkincount = checkincount;
	}

	public List<Match> getData() {
		return data;
	}

	public void setData(List<Match> data) {
		this.data = data;
	}

}
