/*
 * Models a lineup reply: result, the players grouped by reply (oklist, nolist, badlist) with their
 * counts, one MVP player's profile and stats, and a Match. The member classes are non-static inner
 * classes, so each one holds a reference to its enclosing MatchLineupResponse.
 */
package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

public class MatchLineupResponse implements Serializable {

    public String result;
    public Lineup lineup;
    public MVPPlayer mvpplayer;
    public Match match;

    public class Lineup implements Serializable {

        /**
         * The three counts are stored as given and are not derived from the list sizes, so they
         * can differ from oklist, nolist and badlist.
         */
        public int badcount;
        public int nocount;
        public int okcount;
        public List<JoinMatchPlayer> oklist;
        public List<JoinMatchPlayer> nolist;
        public List<JoinMatchPlayer> badlist;

    }


    /**
     * The MatchPlayer extended here is the inner class below, not com.rennorex.entity.MatchPlayer. The
     * member class shadows the package class of the same name.
     */
    public class JoinMatchPlayer extends MatchPlayer implements Serializable {
        public String choiceposition;
        public String choicerole;//布阵表的位置，以"|" 分割  如 CB1|CB2

    }

    public class MatchPlayer implements Serializable {
        public String logo;
        public int matchid;
        public String name;
        /**
         * no is an Object, so the type of its value is not fixed here.
         */
        public Object no;
        public int playerid;
        public List<Position> position;
        public int status;
        public int userid;
    }

    public class MVPPlayer implements Serializable {

        public String logo;
        public int type;
        public int teamid;
        public String name;
        public int showTimes;
        public boolean admin;//admin为true说明是领队，可以确认阵容
        public int yellows;
        public List<String> groupflag;
        public String teamname;
        public int reds;
        public String desc;
        public int playerid;
        public int assists;
        public int userid;
        public Object no;
        public int mvps;
        public int goals;

        /**
         * Both role and position hold Position entries, each a pair of type and value strings.
         */
        public List<Position> role;
        public List<Position> position;

    }

    public class Position implements Serializable {

        public String type;
        public String value;

    }
}
