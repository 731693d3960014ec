/*
 * Holds four values, ising, isout, rounds and text, as public fields with plain accessors.
 */
package com.rennorex.entity;

public class Roundsdata {
	/**
	 * ising and isout are ints, so nothing here limits them to 0 or 1.
	 */
	public int ising;
	public int isout;
	public int rounds;
	public String text;
	public int getIsing() {
		return ising;
	}
	public void setIsing(int ising) {
		this.ising = ising;
	}
	public int getIsout() {
		return isout;
	}
	public void setIsout(int isout) {
		this.isout = isout;
	}
	public int getRounds() {
		return rounds;
	}
	public void setRounds(int rounds) {
		this.rounds = rounds;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
}
