package com.rennorex.footapp.team.match.matchdetail.bean;

import java.io.Serializable;

/**
 * As in DailyForecast, every value stays a string. Here tmp is a single reading, not a max and min
 * pair.
 */
public class HourlyForecast implements Serializable {
    public String date;
    public String hum;
    public String pop;
    public String pres;
    public String tmp;
    public static class Wind implements Serializable{
        public String deg;
        public String dir;
        public String sc;
        public String spd;
    }
    public Wind wind;
}
