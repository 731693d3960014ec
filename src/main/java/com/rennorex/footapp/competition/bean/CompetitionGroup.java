/*
 * Names one group and holds its CompetitionTeam list; the getter returns the stored list itself
 * and the setter keeps the given one without copying.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

public class CompetitionGroup implements Serializable {
	public String groupname;
	public List<CompetitionTeam> teamlist;

	public String getGroupname(){
		return groupname;
	}

	public List<CompetitionTeam> getTeamlist(){
		return teamlist;
	}

	public void setGroupname(String groupname){
		this.groupname = groupname;
	}

	public void setTeamlist(List<CompetitionTeam> teamlist){
		this.teamlist = teamlist;
	}
}
