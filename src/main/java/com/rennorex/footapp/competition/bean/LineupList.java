/*
 * Response wrapper for a match lineup: a result string plus nested data holding separate
 * LineupPlayer lists for the home and away sides.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

public class LineupList implements Serializable{

    public String result;
    public LineupListData data;

    /**
     * This is a non-static inner class, so each instance keeps a reference to its enclosing
     * LineupList, and serializing it also writes that object.
     */
    public class LineupListData implements Serializable{
        public List<LineupPlayer> away_player;
        public List<LineupPlayer> home_player;

        public List<LineupPlayer> getAway_player() {
            return away_player;
        }

        public void setAway_player(List<LineupPlayer> away_player) {
            this.away_player = away_player;
        }

        public List<LineupPlayer> getHome_player() {
            return home_player;
        }

        public void setHome_player(List<LineupPlayer> home_player) {
            this.home_player = home_player;
        }
    }
}
