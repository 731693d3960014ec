/*
 * Holds the city part of the weather data: city, cnty, id, lat and lon as strings, plus a nested
 * update-time holder. The class has setters but no getters, so readers use the public fields, and
 * lat and lon must be parsed before any numeric use.
 */
package com.rennorex.footapp.matchdetails.entity;

/**
 * 天气：城市基本信息
 */
public class Basic {

    public String city;
    public String cnty;
    public String id;
    public String lat;
    public String lon;
    /**
     * Update is a non-static inner class, so building one by hand needs an enclosing Basic
     * (basic.new Update()). The field stays null until setUpdate runs.
     */
    public Update update;

    public void setCity(String city) {
        this.city = city;
    }

    public void setCnty(String cnty) {
        this.cnty = cnty;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setUpdate(Update update) {
        this.update = update;
    }

    /**
     * 更新时间（本地、UTC）
     */
    public class Update {

        public String loc;
        public String utc;

        public void setLoc(String loc) {
            this.loc = loc;
        }

        public void setUtc(String utc) {
            this.utc = utc;
        }

    }

}
