/*
 * Plain Serializable holder for one invitation: name, player id, status and a boxed Long time.
 */
package com.rennorex.footapp.team.vote.bean;

import java.io.Serializable;

public class Invitation implements Serializable{
	public String name;
	public int playerid;
	public int status;
	public Long time;
}
