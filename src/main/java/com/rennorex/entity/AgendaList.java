/*
 * Holds a result string, an int admin flag, a list of AgendData entries and a list of Roundsdata,
 * with plain accessors.
 */
package com.rennorex.entity;

import java.util.List;

public class AgendaList {
	public String result;
	public int isadmin;
	/**
	 * Both lists are stored by reference and stay null until set.
	 */
	public List<AgendData> data;
	public List<Roundsdata> roundsdata;
	
	public List<Roundsdata> getRoundsdata() {
		return roundsdata;
	}
	public void setRoundsdata(List<Roundsdata> roundsdata) {
		this.roundsdata = roundsdata;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public int getIsadmin() {
		return isadmin;
	}
	public void setIsadmin(int isadmin) {
		this.isadmin = isadmin;
	}
	public List<AgendData> getData() {
		return data;
	}
	public void setData(List<AgendData> data) {
		this.data = data;
	}
	
	
}
