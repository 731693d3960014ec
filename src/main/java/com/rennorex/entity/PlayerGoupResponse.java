/*
 * Pairs a result string with a list of MatchPlayer entries as a serializable response.
 */
package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

public class PlayerGoupResponse implements Serializable {
	public String result;
	public List<MatchPlayer> data;
}
