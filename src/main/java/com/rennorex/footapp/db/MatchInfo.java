/*
 * Holds one match's data as a plain record: identifiers, kick-off text, team names and logos,
 * league, full and half-time scores, officials, conditions, odds text, notes and per-side
 * statistics. It does nothing beyond storing and returning values. All fields except localId are
 * public and each of the 35 fields also has a getter and a setter, so writing a field directly or
 * through its setter has the same effect. An instance is either created empty and filled field by
 * field, or filled in one step by the full constructor.
 */
package com.rennorex.footapp.db;

/**
 * 比赛详情
 */
public class MatchInfo {
    /**
     * Boxed, so it stays null until a value is assigned, unlike remoteId, which starts at 0.
     */
    private Long localId;
    public String title;
    public int type;
    /**
     * Primitive, so a record never given a remote id reads as 0 rather than null.
     */
    public long remoteId;
    public String startTime;
    public int status;
    public String homeName;
    public String awayName;
  public String homeLogo;
  public String awayLogo;
    public String league;
    /**
     * Counts are primitive ints, so a score never set reads as 0 and cannot be told apart from a
     * real score of 0.
     */
    public int homeScore;
    public int awayScore;
    public String venue;
    public String referee;
    public int minute;
    public String weather;
    public String odds;
    public String oddsAlt;
    public String note;
    /**
     * Half-time scores are kept apart from homeScore and awayScore; nothing here derives one from
     * the other.
     */
    public int homeHalfScore;
    public int awayHalfScore;

    /**
     * Per-side statistics in home and away pairs; each is stored as given, and no relation between
     * the two sides is kept.
     */
    public int homeCorners;
    public int awayCorners;
    public int homeYellow;
    public int awayYellow;
    public int homeRed;
    public int awayRed;
    public int homeFouls;
    public int awayFouls;
    /**
     * Stored as a single string; any structure inside it is left to whatever writes and reads it.
     */
    public String lineup;
    public int homeShots;
    public int awayShots;
    /**
     * Plain ints like the other statistics; nothing here requires homePossession and
     * awayPossession to add up to any total.
     */
    public int homePossession;
    public int awayPossession;
    /**
     * Leaves every reference field null and every int at 0, so callers fill it through the setters
     * or the public fields.
     */
    public MatchInfo() {
    }

    /**
     * Argument order differs from field order: remoteId comes before title, and status comes
     * before startTime. For example, a call passing (null, 42L, "Final", 1, 2, "20:00", ...) gives
     * remoteId 42, title "Final", type 1, status 2 and startTime "20:00".
     */
    public MatchInfo(Long localId, long remoteId, String title, int type,
            int status, String startTime, String homeName, String awayName,
            String homeLogo, String awayLogo, String league, int homeScore,
            int awayScore, String venue, String referee, int minute,
            String weather, String odds, String oddsAlt, String note,
            int homeHalfScore, int awayHalfScore, int homeCorners,
            int awayCorners, int homeYellow, int awayYellow, int homeRed,
            int awayRed, int homeFouls, int awayFouls, String lineup,
            int homeShots, int awayShots, int homePossession, int awayPossession) {
        // Each argument is copied unchanged into the field with the same name; nothing is checked
        // or converted.
        this.localId = localId;
        this.remoteId = remoteId;
        this.title = title;
        this.type = type;
        this.status = status;
        this.startTime = startTime;
        this.homeName = homeName;
        this.awayName = awayName;
        this.homeLogo = homeLogo;
        this.awayLogo = awayLogo;
        this.league = league;
        this.homeScore = homeScore;
        this.awayScore = awayScore;
        this.venue = venue;
        this.referee = referee;
        this.minute = minute;
        this.weather = weather;
        this.odds = odds;
        this.oddsAlt = oddsAlt;
        this.note = note;
        this.homeHalfScore = homeHalfScore;
        this.awayHalfScore = awayHalfScore;
        this.homeCorners = homeCorners;
        this.awayCorners = awayCorners;
        this.homeYellow = homeYellow;
        this.awayYellow = awayYellow;
        this.homeRed = homeRed;
        this.awayRed = awayRed;
        this.homeFouls = homeFouls;
        this.awayFouls = awayFouls;
        this.lineup = lineup;
        this.homeShots = homeShots;
        this.awayShots = awayShots;
        this.homePossession = homePossession;
        this.awayPossession = awayPossession;
    }

    public int getHomeRed() {
        return homeRed;
    }

    public int getAwayYellow() {
        return awayYellow;
    }

    public int getAwayRed() {
        return awayRed;
    }

    public int getHomeFouls() {
        return homeFouls;
    }

    public int getAwayFouls() {
        return awayFouls;
    }

    public String getLineup() {
        return lineup;
    }

    public int getHomeShots() {
        return homeShots;
    }

    public int getAwayShots() {
        return awayShots;
    }

    public int getHomePossession() {
        return homePossession;
    }

    public int getAwayPossession() {
        return awayPossession;
    }

    /**
     * Returns null for a record whose local id was never assigned.
     */
    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    /**
     * The return type is the boxed Long while the field is a primitive long, so the value is
     * autoboxed and is never null, for example 0 when never set.
     */
    public Long getRemoteId() {
        return remoteId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The getters from here on return the stored field unchanged, with no defaults filled in.
     */
    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getHomeName() {
        return this.homeName;
    }

    public String getAwayName() {
        return this.awayName;
    }

    public String getHomeLogo() {
        return this.homeLogo;
    }

    public String getAwayLogo() {
        return this.awayLogo;
    }

    public String getLeague() {
        return this.league;
    }

    public int getHomeScore() {
        return this.homeScore;
    }

    public int getAwayScore() {
        return this.awayScore;
    }

    public String getVenue() {
        return this.venue;
    }

    public String getReferee() {
        return this.referee;
    }

    public int getMinute() {
        return this.minute;
    }

    public String getWeather() {
        return this.weather;
    }

    public String getOdds() {
        return this.odds;
    }

    public String getOddsAlt() {
        return this.oddsAlt;
    }

    public String getNote() {
        return this.note;
    }

    public int getHomeHalfScore() {
        return this.homeHalfScore;
    }

    public int getAwayHalfScore() {
        return this.awayHalfScore;
    }

    public int getHomeCorners() {
        return this.homeCorners;
    }

    public int getAwayCorners() {
        return this.awayCorners;
    }

    public int getHomeYellow() {
        return this.homeYellow;
    }

    /**
     * The setters are listed in no particular order and each only overwrites its one field; no
     * other field is adjusted.
     */
    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public void setHomeLogo(String homeLogo) {
        this.homeLogo = homeLogo;
    }

    /**
     * Stored as given; nothing here ties the minute to status or startTime.
     */
    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setAwayLogo(String awayLogo) {
        this.awayLogo = awayLogo;
    }

    public void setHomeHalfScore(int homeHalfScore) {
        this.homeHalfScore = homeHalfScore;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public void setAwayHalfScore(int awayHalfScore) {
        this.awayHalfScore = awayHalfScore;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setHomeCorners(int homeCorners) {
        this.homeCorners = homeCorners;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }

    public void setAwayCorners(int awayCorners) {
        this.awayCorners = awayCorners;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setHomeYellow(int homeYellow) {
        this.homeYellow = homeYellow;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public void setAwayYellow(int awayYellow) {
        this.awayYellow = awayYellow;
    }

    public void setOddsAlt(String oddsAlt) {
        this.oddsAlt = oddsAlt;
    }

    public void setHomeRed(int homeRed) {
        this.homeRed = homeRed;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setAwayRed(int awayRed) {
        this.awayRed = awayRed;
    }

    public void setLineup(String lineup) {
        this.lineup = lineup;
    }

    public void setHomeFouls(int homeFouls) {
        this.homeFouls = homeFouls;
    }

    public void setAwayFouls(int awayFouls) {
        this.awayFouls = awayFouls;
    }

    public void setHomeShots(int homeShots) {
        this.homeShots = homeShots;
    }

    public void setAwayShots(int awayShots) {
        this.awayShots = awayShots;
    }

    public void setHomePossession(int homePossession) {
        this.homePossession = homePossession;
    }

    /**
     * Last setter, which completes a setter for each of the 35 fields.
     */
    public void setAwayPossession(int awayPossession) {
        this.awayPossession = awayPossession;
    }
}
