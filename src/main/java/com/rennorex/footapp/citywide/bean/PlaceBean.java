/*
 * Holder for a place search result, laid out like AroundBean except that a place has no distance
 * field. Status, info, code and count are strings. The suggestion lists keywords and cities, and
 * each city has its codes and an int num.
 */
package com.rennorex.footapp.citywide.bean;

import java.io.Serializable;
import java.util.List;

public class PlaceBean implements Serializable{

    public String status;
    public String info;
    public String infocode;
    public String count;
    public SuggestionBean suggestion;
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
        public String location;
        public String address;
        public String pname;//省级地区
        public String cityname;//城市名称
        public String adname;
    }
}
