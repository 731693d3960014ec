/*
 * Models match data for a competition as two public lists, one of Groupdata and one of Outdata,
 * each also reachable through a getter and setter that read or replace the same field. Outdata
 * holds a name, a round count and a list of Match records. Each Match carries one side's and the
 * rival's identity, cup details, score fields and a result status. Groupdata, Outdata and Match
 * are non-static inner classes, so each instance is tied to an instance of the class that encloses
 * it.
 */
package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and each inner class holds an implicit reference to its enclosing object, so Java
 * serialization of an Outdata or a Match also writes the objects that contain it.
 */
public class StartingMatchData implements Serializable{
	public List<Outdata>outdata;
	public List<Groupdata>groupdata;
	public List<Groupdata> getGroupdata() {
		return groupdata;
	}
	public void setGroupdata(List<Groupdata> groupdata) {
		this.groupdata = groupdata;
	}
	public List<Outdata> getOutdata() {
		return outdata;
	}
	public void setOutdata(List<Outdata> outdata) {
		this.outdata = outdata;
	}

   /**
    * Declares no fields, so a serialized or mapped Groupdata carries no data of its own.
    */
   public class Groupdata implements Serializable{

   }
  //淘汰赛
	public class Outdata implements Serializable{
		public String name;
		public int rounds;
		public List<Match>match;
		 public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getRounds() {
			return rounds;
		}
		public void setRounds(int rounds) {
			this.rounds = rounds;
		}
		public List<Match> getMatch() {
			return match;
		}
		public void setMatch(List<Match> match) {
			this.match = match;
		}
		/**
		 * Inner class of Outdata, so code that creates one needs an existing Outdata, as in
		 * outdata.new Match().
		 */
		public class Match implements Serializable{
		  public int rivalid;
		  public String rivalname;
		  public String rivallogo;
		  public String  starttime;
		  public String  type;//第几轮
		  public String groupname;
		  public int cupid;
		  public String cupname;//赛事名字
		  public String cuptype;//赛事类型
		  public int knockoutNo;
		  public int teamid;
		  public String name;

		  public int loses;//分数
		  public String logo;
		  /**
		   * Outdata.rounds is an int but this rounds is a String, so the two need converting
		   * before they can be compared.
		   */
		  public String rounds;//轮数
		  public int status;//0：胜1：负 2平
		  public int matchid;
		  public int goals;
		  
		  public String ground;
		  
		public String getGround() {
			return ground;
		}
		public void setGround(String ground) {
			this.ground = ground;
		}
		public String getLogo() {
			return logo;
		}
		public void setLogo(String logo) {
			this.logo = logo;
		}
		public int getLoses() {
			return loses;
		}
		public void setLoses(int loses) {
			this.loses = loses;
		}
		public int getRivalid() {
			return rivalid;
		}
		public void setRivalid(int rivalid) {
			this.rivalid = rivalid;
		}
		 public String getCupname() {
				return cupname;
			}
			public void setCupname(String cupname) {
				this.cupname = cupname;
			}
		public String getCuptype() {
			return cuptype;
		}
		public void setCuptype(String cuptype) {
			this.cuptype = cuptype;
		}
		public String getRivalname() {
			return rivalname;
		}
		public void setRivalname(String rivalname) {
			this.rivalname = rivalname;
		}
		public String getRivallogo() {
			return rivallogo;
		}
		public void setRivallogo(String rivallogo) {
			this.rivallogo = rivallogo;
		}
		public String getStarttime() {
			return starttime;
		}
		public void setStarttime(String starttime) {
			this.starttime = starttime;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getGroupname() {
			return groupname;
		}
		public void setGroupname(String groupname) {
			this.groupname = groupname;
		}
		public int getCupid() {
			return cupid;
		}
		public void setCupid(int cupid) {
			this.cupid = cupid;
		}
		
		public int getKnockoutNo() {
			return knockoutNo;
		}
		public void setKnockoutNo(int knockoutNo) {
			this.knockoutNo = knockoutNo;
		}
		public int getTeamid() {
			return teamid;
		}
		public void setTeamid(int teamid) {
			this.teamid = teamid;
		}
		public String getRounds() {
			return rounds;
		}
		public void setRounds(String rounds) {
			this.rounds = rounds;
		}
		public int getMatchid() {
			return matchid;
		}
		public void setMatchid(int matchid) {
			this.matchid = matchid;
		}
		public int getGoals() {
			return goals;
		}
		public void setGoals(int goals) {
			this.goals = goals;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		  /**
		   * These accessors read and write the field name, so a bean-style mapper sees the
		   * property as teamname, not name.
		   */
		  public String getTeamname() {
				return name;
			}
			public void setTeamname(String name) {
				this.name = name;
			}
	   
	   }
	 
	}

}
