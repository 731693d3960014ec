/*
 * Serializable holder for a nearby-places search result. It holds status fields, a count, a
 * suggestion of keywords and cities, and a list of places with name, type, distance, location and
 * address parts. Every value is kept as a string except each suggested city's num, counts and
 * distances included.
 */
package com.rennorex.footapp.citywide.bean;

import java.io.Serializable;
import java.util.List;

public class AroundBean implements Serializable{

    public String status;
    public String info;
    public String infocode;
    public SuggestionBean suggestion;
    public String count;
    public List<PoisBean> pois;

    public static class SuggestionBean implements Serializable {
        public List<String> keywords;
        public List<SCity> cities;
    }
    public static class SCity implements Serializable {

        public String name;
        public String citycode;
        public String adcode;//corresponding area code
        public int num;
    }
    public static class PoisBean implements Serializable {

        public String id;
        public String name;
        public String type;
        public String distance;
        public String location;
        public String address;
        public String pname;
        public String cityname;
        public String adname;

    }
}
