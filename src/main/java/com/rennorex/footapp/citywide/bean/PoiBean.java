/*
 * Place row of the location list; its click listener joins cityName and title with a dash into the
 * reported label.
 */
package com.rennorex.footapp.citywide.bean;

import java.io.Serializable;

public class PoiBean implements Serializable{
    public String title;
    public String snippet;
    public String cityName;
    public double latY;
    public double lngX;
    public String selectLocation;
    public boolean isSelect;
}
