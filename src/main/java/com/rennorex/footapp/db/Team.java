/*
 * Holds one team as a plain record: a local id, name, logo, code, country, city, stadium, rank and
 * points. It only stores and returns values through public fields and matching getters and
 * setters; localId is the one private field. An instance is made empty and filled field by field,
 * or filled in one step by the full constructor.
 */
package com.rennorex.footapp.db;

/**
 * 球队
 */
public class Team {
    /**
     * Boxed, so it stays null until the team is given a local id.
     */
    private Long localId;
    public String name;
    public String logo;
    public String code;
    public String country;
    public String city;
    public String stadium;
    /**
     * Rank and points start at 0, the same value an int gets by default, so a team never ranked
     * reads rank 0.
     */
    public int rank=0;
    public int points=0;

    public Team() {
    }

    /**
     * Arguments follow the field order and are copied unchanged; rank and points replace the 0
     * defaults.
     */
    public Team(Long localId, String name, String logo, String code, String country, String city, String stadium, int rank,
                int points) {
        this.localId = localId;
        this.name = name;
        this.logo = logo;
        this.code = code;
        this.country = country;
        this.city = city;
        this.stadium = stadium;
        this.rank = rank;
        this.points = points;
    }

    /**
     * Returns null for a team whose local id was never set.
     */
    public Long getLocalId() {
        return localId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return this.city;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public String getStadium() {
        return this.stadium;
    }

    public int getRank() {
        return this.rank;
    }

    public int getPoints() {
        return this.points;
    }
}
