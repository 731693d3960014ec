/*
 * Serializable record of one day's forecast, all values kept as strings. Nested static classes
 * group the rest: Astro holds sr and ss, Cond holds day and night codes and texts, Tmp holds max
 * and min, and Wind holds four values.
 */
package com.rennorex.footapp.team.match.matchdetail.bean;

import java.io.Serializable;

public class DailyForecast implements Serializable {
    public String date;
    public String hum;
    public String pcpn;
    public String pop;
    public String pres;
    /**
     * The nested classes are static, so each can be created and serialized without a DailyForecast
     * instance.
     */
    public static class Astro implements Serializable {
        public String sr;
        public String ss;
    }
    public static class Cond implements Serializable{
        public String code_d;
        public String code_n;
        public String txt_d;
        public String txt_n;
    }
    public Astro astro;
    public Cond cond;
    /**
     * max and min are strings, so callers must parse them before doing any numeric comparison.
     */
    public static class Tmp implements Serializable{
        public String max;
        public String min;
    }
    public Tmp tmp;
    public String vis;

    public static class Wind implements Serializable{
        public String deg;
        public String dir;
        public String sc;
        public String spd;
    }
    public Wind wind;
}
