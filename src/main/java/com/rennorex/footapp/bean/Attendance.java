/*
 * Basic player identity record that Assist and Foul use to name a player; its fields are public
 * and unvalidated.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class Attendance implements Serializable {
    public String avator;
    public String name;
    public String no;
    public int playerid;
    public String position;
    public long userid;
}
