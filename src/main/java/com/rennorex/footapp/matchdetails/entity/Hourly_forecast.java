/*
 * Holds one hour of forecast data: date, hum, pop, pres and tmp as strings, plus a nested wind
 * record. The class offers setters only, so values are read from the public fields. Its Wind is a
 * non-static inner class separate from the wind classes of the daily and current records, so
 * objects cannot be shared between them.
 */
package com.rennorex.footapp.matchdetails.entity;

/**
 * 天气：每小时预报
 */
public class Hourly_forecast {

    public String date;
    public String hum;
    public String pop;
    public String pres;
    public String tmp;
    public Wind wind;

    public void setDate(String date) {
        this.date = date;
    }

    public void setHum(String hum) {
        this.hum = hum;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }

    public void setPres(String pres) {
        this.pres = pres;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }

    /**
     * 风
     */
    public class Wind {

        public String deg;
        public String dir;
        public String sc;
        public String spd;

        public void setDeg(String deg) {
            this.deg = deg;
        }

        public void setDir(String dir) {
            this.dir = dir;
        }

        public void setSc(String sc) {
            this.sc = sc;
        }

        public void setSpd(String spd) {
            this.spd = spd;
        }

    }

}
