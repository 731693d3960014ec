/*
 * Pairs an int value with two ImageView references. Because it holds views, an instance should not
 * outlive the screen whose layout owns them.
 */
package com.rennorex.footapp.matchdetails.entity;

import android.widget.ImageView;

public class LineUpSelect {
    public int zhi;
    public ImageView type;
    public ImageView  noType;

    public int getZhi() {
        return zhi;
    }

    public void setZhi(int zhi) {
        this.zhi = zhi;
    }

    public ImageView getType() {
        return type;
    }

    public void setType(ImageView type) {
        this.type = type;
    }

    public ImageView getNoType() {
        return noType;
    }

    public void setNoType(ImageView noType) {
        this.noType = noType;
    }

    /**
     * Arguments are stored as given, with no checks, so either view may be null.
     */
    public LineUpSelect(int zhi, ImageView type, ImageView noType) {
        this.zhi = zhi;
        this.type = type;
        this.noType = noType;
    }

    public LineUpSelect() {

    }

    @Override
    public String toString() {
        return "LineUpSelect{" +
                "zhi=" + zhi +
                ", type=" + type +
                ", noType=" + noType +
                '}';
    }
}
