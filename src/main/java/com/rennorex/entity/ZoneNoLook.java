/*
 * Carries a list of zone comments with two strings, hashistory and result. Each is a public field
 * that is also reached through a getter and setter, and result works like the others although it
 * is declared after the accessors.
 */
package com.rennorex.entity;

import java.util.List;

public class ZoneNoLook {
	public List<ZoneComment> comments;
	public String hashistory;//是否查看历史通知
	
	public List<ZoneComment> getComments() {
		return comments;
	}
	public void setComments(List<ZoneComment> comments) {
		this.comments = comments;
	}
	public String getHashistory() {
		return hashistory;
	}
	public void setHashistory(String hashistory) {
		this.hashistory = hashistory;
	}
	public String result;
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}

}
