/*
 * Serializable entry that pairs a user id, name and logo with an amount and a check flag;
 * MyAccountBookDetail holds these in a list. Unlike most beans here, the fields are private, so
 * all access goes through the getters and setters.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class MoneyUser implements Serializable {
	private int userid;
	private double in;
	private String name;
	private String logo;

	/**
	 * check is independent of the amount. It stays false after the no-argument constructor until
	 * it is set.
	 */
	private boolean check;

	public MoneyUser() {
	}

	/**
	 * Sets all five fields in a single call, in the same order as the parameters.
	 */
	public MoneyUser(int userid, double in, String name, String logo, boolean check) {
		super();
		this.userid = userid;
		this.in = in;
		this.name = name;
		this.logo = logo;
		this.check = check;
	}

	public double getIn() {
		return in;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public int getUserid() {
		return userid;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setIn(double in) {
		this.in = in;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	@Override
	public String toString() {
		return "MoneyUser{" +
				"userid=" + userid +
				", in=" + in +
				", name='" + name + '\'' +
				", logo='" + logo + '\'' +
				", check=" + check +
				'}';
	}
}
