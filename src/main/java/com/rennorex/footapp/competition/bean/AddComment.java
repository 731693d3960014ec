/*
 * Holds a response made of result and message strings and the CupComment in data.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

public class AddComment implements Serializable{
	public String result;
	public String message;
	public CupComment data;
}
