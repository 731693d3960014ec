/*
 * Groups life-index advice into seven nested records, one per topic, each holding a brf and a txt
 * string. Every nested class is a non-static inner class with the same two fields and setters
 * only. Because they are distinct types, an object of one topic cannot stand in for another, and
 * building one by hand needs an enclosing Suggestion.
 */
package com.rennorex.footapp.matchdetails.entity;

/**
 * 天气：生活指数
 */
public class Suggestion {

    /**
     * A topic whose setter never runs stays null, so readers must check each field before touching
     * brf or txt.
     */
    public Comf comf;
    public Cw cw;
    public Drsg drsg;
    public Flu flu;
    public Sport sport;
    public Trav trav;
    public Uv uv;

    public void setComf(Comf comf) {
        this.comf = comf;
    }

    public void setCw(Cw cw) {
        this.cw = cw;
    }

    public void setDrsg(Drsg drsg) {
        this.drsg = drsg;
    }

    public void setFlu(Flu flu) {
        this.flu = flu;
    }

    public void setSport(Sport sport) {
        this.sport = sport;
    }

    public void setTrav(Trav trav) {
        this.trav = trav;
    }

    public void setUv(Uv uv) {
        this.uv = uv;
    }

    /**
     * 舒适度
     */
    public class Comf {

        /**
         * brf and txt are stored as given, with no null, empty or length check, here or in the six
         * matching classes below.
         */
        public String brf;
        public String txt;

        public void setBrf(String brf) {
            this.brf = brf;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

    }

    /**
     * 洗车
     */
    public class Cw {

        public String brf;
        public String txt;

        public void setBrf(String brf) {
            this.brf = brf;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

    }

    /**
     * 穿衣
     */
    public class Drsg {

        public String brf;
        public String txt;

        public void setBrf(String brf) {
            this.brf = brf;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

    }

    /**
     * 感冒
     */
    public class Flu {

        public String brf;
        public String txt;

        public void setBrf(String brf) {
            this.brf = brf;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

    }

    /**
     * 运动
     */
    public class Sport {

        public String brf;
        public String txt;

        public void setBrf(String brf) {
            this.brf = brf;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

    }

    /**
     * 旅游
     */
    public class Trav {

        public String brf;
        public String txt;

        public void setBrf(String brf) {
            this.brf = brf;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

    }

    /**
     * 紫外线
     */
    public class Uv {

        public String brf;
        public String txt;

        public void setBrf(String brf) {
            this.brf = brf;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

    }

}
