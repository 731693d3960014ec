/*
 * Describes a location chain of area, city, province and zone, each as an int id and a name. It
 * also carries a result string and a Teams wrapper holding a list of Team entries.
 */
package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

public class LocationEntity implements Serializable{

    public int areaid;//": 1,
    public String areaname;//": "首都",
    public int cityid;//": 2,
    public String cityname;//": "北京市",
    public Teams data;
    public  int provinceid;//": 3,
    public  String provincename;//": "北京",
    public  String result;//": "success",
    public int zoneid;//": 3,
    public String zonename;//": "北京"

    /**
     * Teams and Team are inner, non-static classes, so creating one with new needs an enclosing
     * LocationEntity instance.
     */
    public class Teams implements Serializable{

        public List<Team> team;
    }
    public class Team implements Serializable{

        public String logo;//地址
        public String name;
        public int teamid;
        public String type;

    }
}
