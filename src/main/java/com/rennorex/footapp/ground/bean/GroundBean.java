/*
 * One ground in the list. GroundListAdapter reads the first of urls, name, types, isself,
 * bebooked, points, address and phones, and treats isself and bebooked as set only when they equal
 * 1.
 */
package com.rennorex.footapp.ground.bean;

import java.io.Serializable;
import java.util.List;

public class GroundBean implements Serializable{

    public String address;
    public float points;
    public String name;
    public String distance_text;
    public int pointsnum;
    public long groundid;
    public int bebooked;
    public double distance;
    public int isself;
    public List<String> urls;
    public List<String> phones;
    public List<String> types;
}
