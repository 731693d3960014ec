/*
 * Wraps the user's own page data: the Userinfo profile, player data, team list and
 * self-certification record. Only userinfo, plus the logo and liketeam fields of Userinfo, are
 * public; the rest are read through getters and have no setters here. Java serialization of an ME
 * succeeds only if every non-null object it reaches is serializable too.
 */
package com.rennorex.entity;

import com.rennorex.footapp.bean.LikeTeam;

import com.rennorex.network.response.Response;
import java.io.Serializable;
import java.util.List;

/**
 * 我的资料、我的数据和我的球队
 */
public class ME extends Response implements Serializable {

    public Userinfo userinfo;

    private MePlayerData playerdata;

    private List<MeTeamInfo> teamarray;

    private MeSelfcert selfcert;

    public Userinfo getUserinfo() {
        return userinfo;
    }

    public MePlayerData getPlayerdata() {
        return playerdata;
    }

    public List<MeTeamInfo> getTeamarray() {
        return teamarray;
    }

    public MeSelfcert getSelfcert() {
        return selfcert;
    }

    public static class Userinfo implements Serializable {
        private String name;

        public String logo;

        private int age;

        private int height;

        private int weight;

        /**
         * Birthday is kept as a raw string, apart from the int age, and nothing keeps the two
         * consistent.
         */
        private String birthday;

        /**
         * Positions use the pos type nested in Player; the list is null until filled.
         */
        private List<Player.pos> position;

        public List<LikeTeam> liketeam;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public int getAge() {
            return age;
        }

        public int getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public String getBirthday() {
            return birthday;
        }

        public List<Player.pos> getPosition() {
            return position;
        }

        public List<LikeTeam> getLiketeam() {
            return liketeam;
        }

    }
}
