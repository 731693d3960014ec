/*
 * Wraps one ZoneData under teamzone together with a result string; the public fields and their
 * accessors read and replace the same storage.
 */
package com.rennorex.entity;

public class ZoneDetail {
	public ZoneData teamzone;
	public String result;
	
	public ZoneData getTeamzone() {
		return teamzone;
	}
	public void setTeamzone(ZoneData teamzone) {
		this.teamzone = teamzone;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}

}
