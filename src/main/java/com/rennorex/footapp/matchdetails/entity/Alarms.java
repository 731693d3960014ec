/*
 * Weather alarm record with five public String fields. Each setter assigns its value as given,
 * with no parsing, trimming or null check, so every value stays text.
 */
package com.rennorex.footapp.matchdetails.entity;

/**
 * 天气：灾害预警
 */
public class Alarms {

    public String level;
    public String stat;
    public String title;
    public String txt;
    public String type;

    public void setLevel(String level) {
        this.level = level;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setType(String type) {
        this.type = type;
    }
}
