/*
 * Holds the current observation: fl, hum, pcpn, pres, tmp and vis as strings, plus nested cond and
 * wind records. The setters only assign, so values are read from the public fields. Both nested
 * classes are non-static inner classes, so building one by hand needs an enclosing Now.
 */
package com.rennorex.footapp.matchdetails.entity;

/**
 * 天气：实况
 */
public class Now {

    public String fl;
    public String hum;
    public String pcpn;
    public String pres;
    public String tmp;
    public String vis;
    /**
     * Now.Cond holds a single code and txt, unlike the day and night pair in Daily_forecast.Cond,
     * so the two types cannot be swapped.
     */
    public Cond cond;
    public Wind wind;

    public void setFl(String fl) {
        this.fl = fl;
    }

    public void setHum(String hum) {
        this.hum = hum;
    }

    public void setPcpn(String pcpn) {
        this.pcpn = pcpn;
    }

    public void setPres(String pres) {
        this.pres = pres;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public void setVis(String vis) {
        this.vis = vis;
    }

    public void setCond(Cond cond) {
        this.cond = cond;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }

    /**
     * 天气状况
     */
    public class Cond {

        public String code;
        public String txt;

        public void setCode(String code) {
            this.code = code;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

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
