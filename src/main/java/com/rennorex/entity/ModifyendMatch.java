/*
 * Wraps a reply carrying result and one ModifyendMatchData with a match's details: team and rival
 * ids, names and logos, goals and loses, status, nature, ground, colour, lineup type and start
 * time. ModifyendMatchData is a non-static inner class, so each instance belongs to an enclosing
 * ModifyendMatch. Its fields are public and also have plain getters and setters.
 */
package com.rennorex.entity;

public class ModifyendMatch {

    /**
     * result is stored as given; nothing here checks its text.
     */
    public String result;
    public ModifyendMatchData data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ModifyendMatchData getData() {
        return data;
    }

    public void setData(ModifyendMatchData data) {
        this.data = data;
    }

    public class ModifyendMatchData {

        public String color;
        /**
         * nature is a plain int, and setNature stores any value without checking it against the
         * listed codes.
         */
        public int nature; //  1 训练赛  0 仅限  2 正式赛
        public String rivalname;
        /**
         * starttime is text kept apart from starttimems, and neither setter updates the other.
         */
        public String starttime;
        public String type;
        /**
         * matchstatus takes any int; no range is enforced here.
         */
        public int matchstatus;
        public int teamid;
        public int loses;
        public String name;
        public String logo; //主队队徽
        public String rivallogo; //客队队徽
        public String ground;
        public int rivalid;
        /**
         * matchid, teamid and rivalid are ints that read 0 when never set.
         */
        public int matchid;
        /**
         * goals and loses are independent ints that default to 0 when unset.
         */
        public int goals;
        /**
         * A boxed Long, unlike the primitive long in MatchInfoSetResponse.Match, so it can be
         * null; assigning a null getStarttimems() to a long throws NullPointerException on
         * unboxing.
         */
        public Long starttimems; //长整型的
        /**
         * lineuptype is free text, stored as given.
         */
        public String lineuptype;

        public String getRivallogo() {
            return rivallogo;
        }

        public void setRivallogo(String rivallogo) {
            this.rivallogo = rivallogo;
        }

        public String getLineuptype() {
            return lineuptype;
        }

        public void setLineuptype(String lineuptype) {
            this.lineuptype = lineuptype;
        }

        public Long getStarttimems() {
            return starttimems;
        }

        public void setStarttimems(Long starttimems) {
            this.starttimems = starttimems;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getNature() {
            return nature;
        }

        public void setNature(int nature) {
            this.nature = nature;
        }

        public String getRivalname() {
            return rivalname;
        }

        public void setRivalname(String rivalname) {
            this.rivalname = rivalname;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getMatchstatus() {
            return matchstatus;
        }

        public void setMatchstatus(int matchstatus) {
            this.matchstatus = matchstatus;
        }

        public int getTeamid() {
            return teamid;
        }

        public void setTeamid(int teamid) {
            this.teamid = teamid;
        }

        public int getLoses() {
            return loses;
        }

        public void setLoses(int loses) {
            this.loses = loses;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getGround() {
            return ground;
        }

        public void setGround(String ground) {
            this.ground = ground;
        }

        public int getRivalid() {
            return rivalid;
        }

        public void setRivalid(int rivalid) {
            this.rivalid = rivalid;
        }

        public int getMatchid() {
            return matchid;
        }

        public void setMatchid(int matchid) {
            this.matchid = matchid;
        }

        public int getGoals() {
            return goals;
        }

        public void setGoals(int goals) {
            this.goals = goals;
        }
    }
}
