/*
 * One player's name, number, photo link and user id, with the id kept as text.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class TeamDataPlayerInfo implements Serializable {
    public String name;
    public int num;
    public String photoUrl;
    public String userid;
}
