/*
 * Carries a string and an optional Bundle to subscribers; the one-argument constructor leaves
 * bundle null.
 */
package com.rennorex.eventbus.event;

import android.os.Bundle;

/**
 * 
 * @title:EnrollMatchEvent
 * @description：赛事报名消息通知
 */
public class EnrollMatchEvent {
	public String string;
	public Bundle bundle;
	public EnrollMatchEvent(String string){
		this.string = string;
	}
	public EnrollMatchEvent(String string,Bundle bundle){
		this.string = string;
		this.bundle = bundle;
	}
}
