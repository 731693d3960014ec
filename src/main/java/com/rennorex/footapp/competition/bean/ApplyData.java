/*
 * Holds the outcome of an application: a result string, applystatus and passcount ints, and two
 * ApplyUser lists, pass_user and fail_user. Fields are public and are also reachable through
 * getters and setters named after them, and the lists stay null until set.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

public class ApplyData implements Serializable {
	public int passcount;
	public String result;
	public int applystatus;
	public List<ApplyUser> fail_user;
	public List<ApplyUser> pass_user;

	public int getApplystatus() {
		return applystatus;
	}

	public List<ApplyUser> getFail_user() {
		return fail_user;
	}

	public List<ApplyUser> getPass_user() {
		return pass_user;
	}

	public int getPasscount() {
		return passcount;
	}

	public String getResult() {
		return result;
	}

	public void setApplystatus(int applystatus) {
		this.applystatus = applystatus;
	}

	public void setFail_user(List<ApplyUser> fail_user) {
		this.fail_user = fail_user;
	}

	public void setPass_user(List<ApplyUser> pass_user) {
		this.pass_user = pass_user;
	}

	public void setPasscount(int passcount) {
		this.passcount = passcount;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
