/*
 * Pairs an int position with a checked flag, both mutable and starting at 0 and false; unlike
 * Group and Role, it is not Serializable.
 */
package com.rennorex.entity;

/**
 * 号码选项：序号和是否选中
 */
public class NumberOption {

    private int position;

    private boolean check;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
