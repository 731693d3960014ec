/*
 * Wraps a single MyImageButton reference with a getter and setter, and prints it through that
 * button's own toString.
 */
package com.rennorex.footapp.matchdetails.entity;

import com.rennorex.footapp.matchdetails.matchview.MyImageButton;

public class LineUpSelectView {

    public MyImageButton type;

    public MyImageButton getType() {
        return type;
    }

    public void setType(MyImageButton type) {
        this.type = type;
    }

    public LineUpSelectView(MyImageButton type) {
        this.type = type;
    }

    public LineUpSelectView() {
    }

    @Override
    public String toString() {
        return "LineUpSelectView{" +
                "type=" + type +
                '}';
    }
}
