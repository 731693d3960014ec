/*
 * Groups search results into a player list and a team list.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;
import java.util.List;

public class Search implements Serializable {
    public List<SearchPlayer> player;
    public List<SearchTeam> team;
}
