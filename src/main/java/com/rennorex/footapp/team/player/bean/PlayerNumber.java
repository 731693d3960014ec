/*
 * Serializable holder of an int number and two separate boolean selection flags.
 */
package com.rennorex.footapp.team.player.bean;

import java.io.Serializable;

public class PlayerNumber implements Serializable {
	public boolean isSelect;
	public boolean selected;
	public int number;
}
