/*
 * Wraps a reply made of result and a single Match in data. Match records one fixture from two
 * sides: the team (teamid, name, logo) and its rival (rivalid, rivalname, rivallogo). It keeps
 * goals and loses as two plain ints and the start time both as text and as a long. Unlike the
 * outer fields, Match's fields are private and are reached only through its getters and setters.
 */
package com.rennorex.entity;

public class MatchInfoSetResponse {

    public String result;
    public Match data;

    /**
     * A non-static inner class, so each Match is tied to an enclosing MatchInfoSetResponse
     * instance and cannot be created without one.
     */
    public class Match {

        private String color;
        /**
         * cupid is kept as a String while matchid, teamid and rivalid are ints, so comparing it
         * with a numeric id needs a conversion.
         */
        private String cupid;
        private String cuptype;
        /**
         * goals and loses default to 0 when never set, so an unset value cannot be told apart from
         * a stored 0.
         */
        private int goals;
        private String ground;
        private String groupname;
        private String logo;
        private int loses;
        private int matchid;
        /**
         * matchstatus takes any int; setMatchstatus stores it without a range check.
         */
        private int matchstatus;
        private String name;
        private int rivalid;
        private String rivallogo;
        private String rivalname;
        private String rounds;
        /**
         * starttime and starttimems are stored separately and no setter updates one from the
         * other, so a caller that changes one has to set both.
         */
        private String starttime;
        private long starttimems;
        private int teamid;
        private String type;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getCupid() {
            return cupid;
        }

        public void setCupid(String cupid) {
            this.cupid = cupid;
        }

        public String getCuptype() {
            return cuptype;
        }

        public void setCuptype(String cuptype) {
            this.cuptype = cuptype;
        }

        public int getGoals() {
            return goals;
        }

        public void setGoals(int goals) {
            this.goals = goals;
        }

        public String getGround() {
            return ground;
        }

        public void setGround(String ground) {
            this.ground = ground;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getLoses() {
            return loses;
        }

        public void setLoses(int loses) {
            this.loses = loses;
        }

        public int getMatchid() {
            return matchid;
        }

        public void setMatchid(int matchid) {
            this.matchid = matchid;
        }

        public int getMatchstatus() {
            return matchstatus;
        }

        public void setMatchstatus(int matchstatus) {
            this.matchstatus = matchstatus;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRivalid() {
            return rivalid;
        }

        public void setRivalid(int rivalid) {
            this.rivalid = rivalid;
        }

        public String getRivallogo() {
            return rivallogo;
        }

        public void setRivallogo(String rivallogo) {
            this.rivallogo = rivallogo;
        }

        public String getRivalname() {
            return rivalname;
        }

        public void setRivalname(String rivalname) {
            this.rivalname = rivalname;
        }

        public String getRounds() {
            return rounds;
        }

        public void setRounds(String rounds) {
            this.rounds = rounds;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public long getStarttimems() {
            return starttimems;
        }

        public void setStarttimems(long starttimems) {
            this.starttimems = starttimems;
        }

        public int getTeamid() {
            return teamid;
        }

        public void setTeamid(int teamid) {
            this.teamid = teamid;
        }

        /**
         * type, cuptype and ground are free text; no value is checked on set.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
