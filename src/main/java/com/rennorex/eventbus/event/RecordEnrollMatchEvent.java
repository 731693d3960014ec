/*
 * Carries a string plus an optional Bundle, which stays null when only the string is given.
 */
package com.rennorex.eventbus.event;

import android.os.Bundle;

/**
 * 
 * @title:RecordEnrollMatchEvent
 * @description：赛事报名消息通知
 */
public class RecordEnrollMatchEvent {
	public String string;
	public Bundle bundle;
	public RecordEnrollMatchEvent(String string){
		this.string = string;
	}
	public RecordEnrollMatchEvent(String string,Bundle bundle){
		this.string = string;
		this.bundle = bundle;
	}
}
