/*
 * Serializable group of location strings plus a nested Update holding loc and utc.
 */
package com.rennorex.footapp.team.match.matchdetail.bean;

import java.io.Serializable;

public class Basic implements Serializable {
    public String city;
    public String cnty;
    public String id;
    public String lat;
    public String lon;
    public Update update;

    /**
     * Update is a non-static inner class, so each instance needs an enclosing Basic, and
     * serializing it also serializes that Basic.
     */
    public  class Update implements Serializable{
        public String loc;
        public String utc;
    }
}
