/*
 * Bundles a team's statistics: a result string, build date text, lists of foul, assist, scorer and
 * attendance entries, a list of integers in recentSituation, and one Playerdata and one Seasondata
 * object. Fields are public and also wrapped by getters and setters that do nothing else, so a
 * direct field write and a setter call have the same effect. Attendances is nested here to pair
 * one Attendance player with three counts.
 */
package com.rennorex.entity;

import java.util.List;

public class MyTeamDataEntity {

    public String result;
    public String teambuilddate;
    public List<Foul> foul;
    public List<Assist> assist;
    public List<Scorer> scorer;
    public List<Attendances> attendance;
    /**
     * Elements are boxed Integers and may be null; unboxing a null element to int throws
     * NullPointerException.
     */
    public List<Integer> recentSituation;
    public Playerdata playerdata;
    public Seasondata seasondata;

    public List<Assist> getAssist() {
        return assist;
    }

    public void setAssist(List<Assist> assist) {
        this.assist = assist;
    }

    public List<Attendances> getAttendance() {
        return attendance;
    }

    public void setAttendance(List<Attendances> attendance) {
        this.attendance = attendance;
    }

    public List<Foul> getFoul() {
        return foul;
    }

    public void setFoul(List<Foul> foul) {
        this.foul = foul;
    }

    public Playerdata getPlayerdata() {
        return playerdata;
    }

    public void setPlayerdata(Playerdata playerdata) {
        this.playerdata = playerdata;
    }

    public List<Integer> getRecentSituation() {
        return recentSituation;
    }

    public void setRecentSituation(List<Integer> recentSituation) {
        this.recentSituation = recentSituation;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<Scorer> getScorer() {
        return scorer;
    }

    public void setScorer(List<Scorer> scorer) {
        this.scorer = scorer;
    }

    public Seasondata getSeasondata() {
        return seasondata;
    }

    public void setSeasondata(Seasondata seasondata) {
        this.seasondata = seasondata;
    }

    public String getTeambuilddate() {
        return teambuilddate;
    }

    public void setTeambuilddate(String teambuilddate) {
        this.teambuilddate = teambuilddate;
    }


    /**
     * Static, so instances are created without an enclosing MyTeamDataEntity and carry no hidden
     * reference to one.
     */
    public static  class  Attendances{

        /**
         * Uses the same Attendance type as the player field in Scorer.
         */
        public Attendance player;
        /**
         * These counts default to 0 when never set, which reads the same as a real zero.
         */
        public int unwork;
        public int absence;
        public int come;

        public int getAbsence() {
            return absence;
        }

        public void setAbsence(int absence) {
            this.absence = absence;
        }

        public int getCome() {
            return come;
        }

        public void setCome(int come) {
            this.come = come;
        }

        public int getUnwork() {
            return unwork;
        }

        public void setUnwork(int unwork) {
            this.unwork = unwork;
        }

        public Attendance getPlayer() {
            return player;
        }

        public void setPlayer(Attendance player) {
            this.player = player;
        }
    }
}
