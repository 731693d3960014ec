/*
 * Holds one day of forecast data: date, hum, pcpn, pop, pres and vis as strings, plus nested
 * astro, cond, tmp and wind records. The nested classes are non-static inner classes, so building
 * one by hand needs an enclosing Daily_forecast. Only date, pop, cond, tmp and wind have getters
 * at this level. Inside the nested records only txt_d, txt_n, max, min, dir and sc have them, and
 * everything else is read from the public fields.
 */
package com.rennorex.footapp.matchdetails.entity;

/**
 * 天气：每日预报
 */
public class Daily_forecast {

    public String date;
    public String hum;
    public String pcpn;
    public String pop;
    public String pres;
    public String vis;
    /**
     * Each of these four stays null until its setter runs, so readers should check it before
     * reaching into nested fields such as tmp.max.
     */
    public Astro astro;
    public Cond cond;
    public Tmp tmp;
    public Wind wind;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHum(String hum) {
        this.hum = hum;
    }

    public void setPcpn(String pcpn) {
        this.pcpn = pcpn;
    }

    public String getPop() {
        return pop;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }

    public void setPres(String pres) {
        this.pres = pres;
    }

    public void setVis(String vis) {
        this.vis = vis;
    }

    public void setAstro(Astro astro) {
        this.astro = astro;
    }

    public Cond getCond() {
        return cond;
    }

    public void setCond(Cond cond) {
        this.cond = cond;
    }

    public Tmp getTmp() {
        return tmp;
    }

    public void setTmp(Tmp tmp) {
        this.tmp = tmp;
    }

    public Wind getWind() {
        return wind;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }

    /**
     * 日出日落
     */
    public class Astro {

        public String sr;
        public String ss;

        public void setSr(String sr) {
            this.sr = sr;
        }

        public void setSs(String ss) {
            this.ss = ss;
        }

    }

    /**
     * 天气状况（白天、夜间）
     */
    public class Cond {

        /**
         * The _d and _n suffixes pair each code and text, and only the two text fields have
         * getters.
         */
        public String code_d;
        public String code_n;
        public String txt_d;
        public String txt_n;

        public void setCode_d(String code_d) {
            this.code_d = code_d;
        }

        public void setCode_n(String code_n) {
            this.code_n = code_n;
        }

        public String getTxt_d() {
            return txt_d;
        }

        public void setTxt_d(String txt_d) {
            this.txt_d = txt_d;
        }

        public String getTxt_n() {
            return txt_n;
        }

        public void setTxt_n(String txt_n) {
            this.txt_n = txt_n;
        }

    }

    /**
     * 温度（最高、最低）
     */
    public class Tmp {

        /**
         * Max and min are strings, so comparing or averaging them needs a numeric parse first,
         * because string comparison would put "10" before "9".
         */
        public String max;
        public String min;

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

    }

    /**
     * 风
     */
    public class Wind {

        /**
         * Only dir and sc have getters; deg and spd are written through setters and read as public
         * fields.
         */
        public String deg;
        public String dir;
        public String sc;
        public String spd;

        public void setDeg(String deg) {
            this.deg = deg;
        }

        public String getDir() {
            return dir;
        }

        public void setDir(String dir) {
            this.dir = dir;
        }

        public String getSc() {
            return sc;
        }

        public void setSc(String sc) {
            this.sc = sc;
        }

        public void setSpd(String spd) {
            this.spd = spd;
        }

    }

}
