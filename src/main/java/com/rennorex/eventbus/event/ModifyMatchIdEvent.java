/*
 * Holds a match id and a Match for subscribers; both fields are package-private and also have
 * public setters, so a receiver can change them.
 */
package com.rennorex.eventbus.event;

import com.rennorex.entity.Match;

/**
 * @ClassName: ModifyMatchIdEvent.java
 * @Description:赛事Id被修改后，消息通知
 */
public class ModifyMatchIdEvent {
	int matchid;
	Match match;

	public ModifyMatchIdEvent(int id, Match m) {
		this.matchid = id;
		this.match = m;
	}

	public int getMatchid() {
		return matchid;
	}

	public void setMatchid(int matchid) {
		this.matchid = matchid;
	}

	public Match getMatch() {
		return match;
	}

	public void setMatch(Match match) {
		this.match = match;
	}

}
