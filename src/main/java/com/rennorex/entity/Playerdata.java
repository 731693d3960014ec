/*
 * Holds team-wide player statistics as public int, long and double fields with plain accessors.
 * The three averages are longs while teamheight and teamweight are doubles, so the averages hold
 * whole numbers only. The five year fields start at -1 rather than 0, so a field never set can be
 * told apart from one set to zero.
 */
package com.rennorex.entity;

public class Playerdata {
	public int statisticsPlayer;
	public int players;
	public int shortest;
	public int highest;
	/**
	 * A long, so any fractional value has to be cast before it is set; for example 175.6 cast to
	 * long gives 175.
	 */
	public long heightAve;
	public double teamheight;
	public int oldest;
	public int youngest;
	public long ageAve;
	public int teamAge;
	public int heaviest;
	public int lightest;
	public long weightAve;
	public double teamweight;

	/**
	 * Field initializers set these -1 defaults when the object is constructed, before any setter
	 * can run.
	 */
	public int year60 = -1;
	public int year70 = -1;
	public int year80 = -1;
	public int year90 = -1;
	public int year00 = -1;

	public int getYear60() {
		return year60;
	}

	/**
	 * Both branches store the argument, so the result matches a plain assignment: -1 stays -1 and
	 * 5 becomes 5.
	 */
	public void setYear60(int year60) {
		if (year60 == -1) {
			this.year60 = -1;
		} else {
			this.year60 = year60;
		}
	}

	public int getStatisticsPlayer() {
		return statisticsPlayer;
	}
	public void setStatisticsPlayer(int statisticsPlayer) {
		this.statisticsPlayer = statisticsPlayer;
	}
	public int getPlayers() {
		return players;
	}
	public void setPlayers(int players) {
		this.players = players;
	}
	public int getShortest() {
		return shortest;
	}
	public void setShortest(int shortest) {
		this.shortest = shortest;
	}
	public int getHighest() {
		return highest;
	}
	public void setHighest(int highest) {
		this.highest = highest;
	}
	public long getHeightAve() {
		return heightAve;
	}
	public void setHeightAve(long heightAve) {
		this.heightAve = heightAve;
	}
	public double getTeamheight() {
		return teamheight;
	}
	public void setTeamheight(double teamheight) {
		this.teamheight = teamheight;
	}
	public int getOldest() {
		return oldest;
	}
	public void setOldest(int oldest) {
		this.oldest = oldest;
	}
	public int getYoungest() {
		return youngest;
	}
	public void setYoungest(int youngest) {
		this.youngest = youngest;
	}
	public long getAgeAve() {
		return ageAve;
	}
	public void setAgeAve(long ageAve) {
		this.ageAve = ageAve;
	}
	public int getTeamAge() {
		return teamAge;
	}
	public void setTeamAge(int teamAge) {
		this.teamAge = teamAge;
	}
	public int getHeaviest() {
		return heaviest;
	}
	public void setHeaviest(int heaviest) {
		this.heaviest = heaviest;
	}
	public int getLightest() {
		return lightest;
	}
	public void setLightest(int lightest) {
		this.lightest = lightest;
	}
	public long getWeightAve() {
		return weightAve;
	}
	public void setWeightAve(long weightAve) {
		this.weightAve = weightAve;
	}
	public double getTeamweight() {
		return teamweight;
	}
	public void setTeamweight(double teamweight) {
		this.teamweight = teamweight;
	}
	public int getYear70() {
		return year70;
	}
	/**
	 * Like the other later year setters, this is a single assignment; passing -1 restores the
	 * unset marker.
	 */
	public void setYear70(int year70) {
		this.year70 = year70;
	}
	public int getYear80() {
		return year80;
	}
	public void setYear80(int year80) {
		this.year80 = year80;
	}
	public int getYear90() {
		return year90;
	}
	public void setYear90(int year90) {
		this.year90 = year90;
	}
	public int getYear00() {
		return year00;
	}
	public void setYear00(int year00) {
		this.year00 = year00;
	}
}
